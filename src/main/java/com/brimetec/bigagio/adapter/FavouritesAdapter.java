/*
 * Binds a list of FavouritesItem entries to rows of the favourites_goods_item layout, showing each
 * wrapped goods unit's image, title, price, struck-through original price and discount. Each row's
 * checkbox carries its FavouritesItem as a tag, and FavouritesCheckListener copies the checkbox
 * state back onto that item. FavouritesItemClickListener reads editMode and context from this
 * adapter when a row is tapped, and either toggles the checkbox or opens the goods details.
 * Checkbox visibility follows editMode only when getView binds a row, so rows show a new mode only
 * after they are bound again.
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
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.FavouritesItem;
import com.brimetec.bigagio.unit.GoodsUnit1;

import java.util.ArrayList;

/**
 * Favourites list. In edit mode each row shows a checkbox, and the selection is kept on each
 * FavouritesItem.
 */
public class FavouritesAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor, so the adapter shows that same list object
     * and any change the caller makes to it appears once the rows are refreshed.
     */
    private ArrayList<FavouritesItem> items = new ArrayList<FavouritesItem>();
    private LayoutInflater inflater;
    /**
     * Package-private so FavouritesItemClickListener can start activities with it and read the
     * current mode at click time.
     */
    Context context;
    boolean editMode = false;

    /**
     * Changes only the flag; rows already on screen keep their old checkbox visibility until
     * getView binds them again.
     */
    public void setEditMode(boolean ed) {
        this.editMode = ed;
    }

    public FavouritesAdapter(Context context, ArrayList<FavouritesItem> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items.clear();
        items = list;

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
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavouritesViewHolder holder;
        FavouritesItem unit = (FavouritesItem) getItem(position);
        GoodsUnit1 goods = unit.getGoodsUnit();

        // A row is inflated only when no recycled view is offered. Its views are looked up once
        // and kept in the holder, and the checkbox listener is attached only here because it finds
        // the item through the checkbox tag rather than holding it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favourites_goods_item, null);
            TextView name = (TextView) convertView.findViewById(R.id.favourites_name_tv);
            TextView price = (TextView) convertView.findViewById(R.id.favourites_price_tv);
            CheckBox item_cb = (CheckBox) convertView.findViewById(R.id.favourites_cb);
            ImageView logo = (ImageView) convertView.findViewById(R.id.favourites_logo_iv);
            TextView old_price = (TextView) convertView.findViewById(R.id.favourites_origin_price_tv);
            TextView discount = (TextView) convertView.findViewById(R.id.favourites_discount_tv);

            holder = new FavouritesViewHolder(item_cb, logo, name, price, old_price, discount);
            convertView.setTag(holder);

            item_cb.setOnClickListener(new FavouritesCheckListener(this));
        } else {
            holder = (FavouritesViewHolder) convertView.getTag();
        }

        final CheckBox item_cb = holder.getCheckBox();
        final TextView name = holder.getName();
        final TextView price = holder.getPrice();
        final ImageView logo = holder.getLogo();

        final TextView old_price = holder.getOriginPrice();
        final TextView discount = holder.getDiscount();

        if (editMode) {
            item_cb.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the checkbox's space, so the rest of the row stays in the same place
            // in both modes.
            item_cb.setVisibility(View.INVISIBLE);
        }

        ImageLoader.displayImage(goods.getImageUrl(), logo, new FavouritesImageListener(this));
        // The tag must be reset on every bind because a recycled row keeps its checkbox and its
        // single listener; setChecked then restores this item's own selection instead of the one
        // the previous item left behind.
        item_cb.setTag(unit);
        item_cb.setChecked(unit.isChecked());

        name.setText(goods.getTitle());
        price.setText("￥" + goods.getPrice());

        // setFlags sets the paint's flags to the strike-through flag alone, so the original price
        // is drawn crossed out.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        old_price.setText("￥" + goods.getOriginalPrice());
        // The discount value is shown with the 折 suffix appended.
        discount.setText(goods.getDiscount() + "折");

        // A new listener on each bind, so a tap uses this row's checkbox and goods unit, not those
        // of the item the recycled view showed before.
        convertView.setOnClickListener(new FavouritesItemClickListener(this, item_cb, goods));

        return convertView;
    }

    /**
     * Holds the row's child views and is stored as the row's tag, so binding a recycled row needs
     * no findViewById calls.
     */
    private static class FavouritesViewHolder {
        private CheckBox checkBox;
        private ImageView logo;
        private TextView price;
        private TextView name;
        private TextView originPrice;
        private TextView discount;

        public FavouritesViewHolder(CheckBox cb, ImageView logo, TextView name,
                TextView price, TextView oldPrice, TextView discount) {
            super();
            this.checkBox = cb;
            this.logo = logo;
            this.price = price;
            this.name = name;
            this.originPrice = oldPrice;
            this.discount = discount;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public ImageView getLogo() {
            return logo;
        }

        public TextView getName() {
            return name;
        }

        public TextView getPrice() {
            return price;
        }

        public TextView getOriginPrice() {
            return originPrice;
        }

        public TextView getDiscount() {
            return discount;
        }
    }
}
