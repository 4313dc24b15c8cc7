/*
 * Feeds a picture-wall grid with GoodsUnit1 items, inflating either a category layout or the
 * default layout depending on categoryMode. Each row sizes its image from the item's aspect ratio,
 * shows prices to one decimal, puts a "new" badge before titles whose start time falls on today,
 * and shows the integral divided by 100 as the rebate. Taps go to GoodsListItemClickListener,
 * which reads goodsList, context and source from this adapter. setGoods must come before
 * appendGoods, and enableCategoryMode before rows are created, because recycled rows keep the
 * layout they were inflated with.
 */
package com.brimetec.bigagio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.GoodsUnit1;
import com.brimetec.bigagio.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.landetro.views.picturewall.PictureWallAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GoodsListAdapter extends PictureWallAdapter {

    /**
     * Null until setGoods. getCount and getItem treat null as empty, but getView and the click
     * listeners read it directly.
     */
    List<GoodsUnit1> goodsList;
    Context context;
    private LayoutInflater inflater;
    DisplayImageOptions displayOptions;
    /**
     * Captured once in the constructor as yyyy-MM-dd, so the badge compares against the day the
     * adapter was made, not the current day.
     */
    private String todayDate;
    /**
     * A single span shared by every badged title.
     */
    ImageSpan newTagSpan;

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Passed to ActionTracker.trackEvent when an item is opened; null until setSource is called.
     */
    String source;

    public GoodsListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Used only in category mode: a transparent picture for empty, failed and loading images,
        // RGB_565 bitmaps, memory and disk caching, and exact scaling.
        this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(android.R.color.transparent).showImageOnFail(android.R.color.transparent).showImageOnLoading(android.R.color.transparent)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).build();

        Drawable d = context.getResources().getDrawable(R.drawable.goods_new_bg);
        // An ImageSpan draws its drawable within these bounds, so they must be set; the intrinsic
        // size draws the badge at its natural size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        newTagSpan = new ImageSpan(d);

        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goodsList == null ? null : goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds to the current list in place; with no list set the new items are dropped.
     */
    public void appendGoods(List<GoodsUnit1> list) {
        if (goodsList != null) {
            goodsList.addAll(list);
        }
    }

    /**
     * Keeps the caller's list itself, so appendGoods and clearGoods change that same list.
     */
    public void setGoods(List<GoodsUnit1> list) {
        this.goodsList = list;
    }

    /**
     * Empties the list in place, so the list passed to setGoods is cleared too; a null list stays
     * null.
     */
    public void clearGoods() {
        if (goodsList != null && goodsList.size() >= 0) {
            goodsList.clear();
        }
    }

    private static class ViewHolder {
        TextView rebatePrice, freight;
        TextView nowPrice, originPrice, postalLabel;

        TextView title;
        DynamicHeightImageView image;
        TextView salesNum;
    }

    /**
     * Once enabled it stays on for the adapter's life, since nothing in this class sets it back to
     * false.
     */
    private boolean categoryMode = false;

    public void enableCategoryMode() {
        this.categoryMode = true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v;

        if (convertView == null) {
            holder = new ViewHolder();

            // postalLabel exists only in the category layout, so it is looked up only here and
            // used only while categoryMode is on; the mode must not change after rows exist,
            // because a recycled default row has no postalLabel.
            if (categoryMode) {
                v = inflater.inflate(R.layout.goods_list_item_cate, null);
                holder.postalLabel = (TextView) v.findViewById(R.id.goods_item_postal);
            } else {
                v = inflater.inflate(R.layout.goods_list_item1, null);
            }

            holder.rebatePrice = (TextView) v.findViewById(R.id.goods_rebate_price);
            holder.nowPrice = (TextView) v.findViewById(R.id.goods_nowprice_textview);
            holder.originPrice = (TextView) v.findViewById(R.id.goods_originprice_textview);
            holder.title = (TextView) v.findViewById(R.id.goods_title_textview);
            holder.image = (DynamicHeightImageView) v.findViewById(R.id.goods_pic_imageview);
            holder.salesNum = (TextView) v.findViewById(R.id.goods_sales_num);
            holder.freight = (TextView) v.findViewById(R.id.goods_freight);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        final GoodsUnit1 gd = goodsList.get(position);

        final float aspectRatio = gd.getAspectRatio();

        // Category rows are always square and ignore the item's ratio.
        if (categoryMode) {
            holder.image.setAspectRatio(1.0);
        } else {
            if (aspectRatio < 0) { // a negative ratio falls back to a square image
                holder.image.setAspectRatio(1.0);
            } else {
                holder.image.setAspectRatio(aspectRatio);
            }
        }

        // A new listener on each bind, so a tap opens this row's goods unit rather than the one
        // the recycled view showed before.
        v.setOnClickListener(new GoodsListItemClickListener(this, gd));

        // ORs the strike-through into the current flags so the paint's other flags stay set.
        holder.originPrice.getPaint().setFlags(holder.originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // %.1f rounds to one decimal place, e.g. a price of 9.99 shows as ￥10.0.
        holder.nowPrice.setText(String.format("￥%.1f", gd.getPrice()));
        holder.originPrice.setText(String.format("￥%.1f", gd.getOriginalPrice()));

        // A plain prefix match: the start time must begin with the same yyyy-MM-dd text as
        // todayDate, and must not be null.
        if (gd.getStartTime().startsWith(todayDate)) {
            // the leading space is replaced by the "new" badge image
            SpannableString title = new SpannableString(" " + gd.getTitle());

            // The span covers only the added character, from 0 to 1.
            title.setSpan(newTagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.title.setText(title);
        } else {
            // Concatenating with "" shows a null title as the text null.
            holder.title.setText(gd.getTitle()+"");
        }

        // The integral is kept in hundredths, e.g. 250 shows as 2.5 and 300 as 3.0.
        holder.rebatePrice.setText(gd.getIntegral() / 100.0f + "");
        // The flags are the string "1" when set; any other value, null included, hides the label
        // because equals is called on the literal.
        holder.freight.setVisibility("1".equals(gd.getIsPostInsurance()) ? View.VISIBLE : View.GONE);
        if (categoryMode) {
            holder.postalLabel.setVisibility("1".equals(gd.getIsFreePost()) ? View.VISIBLE : View.GONE);
        }

        // Category rows load with the transparent-placeholder options; default rows use the
        // overload without options.
        if (categoryMode) {
            ImageLoader.displayImage(gd.getImageUrl(), holder.image, this.displayOptions);
        } else {
            ImageLoader.displayImage(gd.getImageUrl(), holder.image);
        }

        return v;
    }

    /**
     * The picture wall asks for item views through this method; spanAll is ignored, so every item
     * is built by getView the same way.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, boolean spanAll) {
        return getView(position, convertView, parent);
    }
}
