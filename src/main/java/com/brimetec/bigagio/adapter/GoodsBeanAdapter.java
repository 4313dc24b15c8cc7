/*
 * Shows search results (SearchGoodsItem) in the favourites row layout, with the checkbox hidden
 * and a right margin added to the discount label. Each bind sets the title, both prices and the
 * discount, and starts an image load through GoodsBeanImageListener. A tap on the row goes to
 * GoodsBeanClickListener, which reads the item again by position from this adapter's list when the
 * tap happens.
 */
package com.brimetec.bigagio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.search.SearchGoodsItem;
import com.brimetec.bigagio.tool.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsBeanAdapter extends BaseAdapter {

    /**
     * Package-private so GoodsBeanClickListener can read the item at click time; after
     * construction it is the caller's own list object.
     */
    List<SearchGoodsItem> items = new ArrayList<SearchGoodsItem>();
    private LayoutInflater inflater;
    Context context;

    public GoodsBeanAdapter(Context context, List<SearchGoodsItem> list) {
        this.context = context;
        items.clear();
        items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsBeanViewHolder holder;
        if (convertView == null) {
            holder = new GoodsBeanViewHolder();
            convertView = inflater.inflate(R.layout.favourites_goods_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.favourites_cb);
            // Hidden once, on inflation; INVISIBLE keeps its space so the other views sit where
            // the shared layout puts them.
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.logo = (ImageView) convertView.findViewById(R.id.favourites_logo_iv);
            holder.name = (TextView) convertView.findViewById(R.id.favourites_name_tv);
            holder.price = (TextView) convertView.findViewById(R.id.favourites_price_tv);
            holder.originPrice = (TextView) convertView.findViewById(R.id.favourites_origin_price_tv);
            holder.discount = (TextView) convertView.findViewById(R.id.favourites_discount_tv);

            // The cast requires the discount view to sit inside a RelativeLayout in
            // favourites_goods_item. The right margin of 20 is in pixels, and setting it only on
            // new rows is enough because recycled rows keep it.
            RelativeLayout.LayoutParams discount_lp = (RelativeLayout.LayoutParams) holder.discount.getLayoutParams();
            discount_lp.setMargins(0, 0, 20, 0);

            holder.discount.setLayoutParams(discount_lp);
            convertView.setTag(holder);
        } else {
            holder = (GoodsBeanViewHolder) convertView.getTag();
        }

        // The listener keeps only the position, so the item it opens is the one in items at the
        // moment of the tap.
        convertView.setOnClickListener(new GoodsBeanClickListener(this, position));
        SearchGoodsItem gb = items.get(position);
        holder.name.setText(gb.getTitle());
        holder.price.setText("￥" + gb.getPrice());
        // setFlags sets the paint's flags to strike-through alone, crossing out the original
        // price.
        holder.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originPrice.setText("￥" + gb.getOriginPrice());
        // The discount value is shown with the 折 suffix appended.
        holder.discount.setText(gb.getDiscount() + "折");
        ImageLoader.displayImage(gb.getImgUrl(), holder.logo, new GoodsBeanImageListener(this));
        return convertView;
    }

    /**
     * Holds the row's views and is stored as the row's tag, so recycled rows skip the lookups.
     */
    private static class GoodsBeanViewHolder {
        public CheckBox checkBox;
        public ImageView logo;
        public TextView price;
        public TextView name;
        public TextView originPrice;
        public TextView discount;
    }
}
