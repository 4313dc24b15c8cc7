/*
 * Shows "worth to buy" goods rows with a title, detail text, a discount or shipping badge, a
 * struck-through original price, the price and a rebate amount. Images load through ImageLoader
 * with a WorthToBuyImageListener. Each row gets a WorthToBuyClickListener that reads this
 * adapter's context, goods list and keyword to decide between opening details and showing a login
 * prompt.
 */
package com.brimetec.bigagio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.GoodsUnit1;

import java.util.List;

public class WorthToBuyAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	Context context;
	List<GoodsUnit1> goods;
	/**
	 * Set by setKeyword and read by the click listeners for event tracking; it stays null until
	 * set.
	 */
	String keyword;
	private int screenWidth;

	public WorthToBuyAdapter(Context context, List<GoodsUnit1> goods) {

		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.goods = goods;
		
		this.screenWidth = TbkApplication.getInstance().getScreenWidth();

	}

	public void setKeyword(String key) {
		this.keyword = key;
	}

	/**
	 * A null goods list shows no rows.
	 */
	public int getCount() {
		return this.goods != null ? this.goods.size() : 0;
	}

	/**
	 * 由id中数字字符的编码之和计算0到9的index
	 */
	private int indexFromId(String idStr) {

		int result = 0;

		Log.e("id2index", idStr + "");

		String temp = idStr.trim();
		if (temp != null && !"".equals(temp)) {
			char[] c = temp.toCharArray();
			for (int i = 0; i < c.length; i++) {
				if (c[i] >= '0' && c[i] <= '9') {
					result += c[i];
				}
			}
			Log.e("id2index", result + "");
			result = result % 10;
		}
		return result;

	}

	public Object getItem(int position) {
		return this.goods == null ? null : this.goods.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		// Defaults used for each bind: shipping-insurance and discount badges hidden (GONE),
		// free-post badge INVISIBLE so it still takes space; the checks below switch them to
		// VISIBLE.
		int freightVisability = View.GONE;
		int postalVisability = View.INVISIBLE;
		int discountVisability = View.GONE;

		if (convertView == null) {
			// New rows are inflated without a parent; recycled rows reuse the ViewHolder kept in
			// the tag.
			convertView = this.inflater.inflate(R.layout.worth_to_buy_item_2, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		GoodsUnit1 item = this.goods.get(position);
		
		vh.title.setText(item.getTitle());
		vh.detail.setText(item.getDetail());
		// One decimal place: a discount of 8.5 prints "8.5" followed by the unit character.
		vh.discount.setText(String.format("%.1f折", item.getDiscount()));
		
		// Only one badge type is shown: the discount appears only when neither the free-post nor
		// the insurance flag is "1". Example: free post "1", insurance "0" shows the postal badge
		// and hides the others.
		if(!"1".equals(item.getIsFreePost()) && !"1".equals(item.getIsPostInsurance())) {
			discountVisability = View.VISIBLE;
		}
		
		if("1".equals(item.getIsFreePost())) {
			postalVisability = View.VISIBLE;
		}
		
		if("1".equals(item.getIsPostInsurance())) {
			freightVisability = View.VISIBLE;
		}
		
		// Every visibility is set on each bind, so a recycled row never keeps an earlier item's
		// badges.
		vh.postal.setVisibility(postalVisability);
		vh.freight.setVisibility(freightVisability);
		vh.discount.setVisibility(discountVisability);

		// OR-ing in the strike-through flag keeps the other paint flags, and applying it again to
		// a recycled row changes nothing.
		vh.originalPrice.getPaint().setFlags(vh.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// %.0f rounds half up to whole units: 99.5 shows as ￥100.
		vh.originalPrice.setText(String.format("￥%.0f", item.getOriginalPrice()));

		vh.price.setText(String.format("￥%.0f", item.getPrice()));
		// Integral is stored in hundredths: 250 shows as "2.5".
		vh.rebatePrice.setText(item.getIntegral() / 100f + "");
		
		ImageLoader.displayImage(item.getImageUrl(), vh.image, new WorthToBuyImageListener(this));

		// The item and position are captured at bind time so the click acts on the row's current
		// content.
		convertView.setOnClickListener(new WorthToBuyClickListener(this, item, position));

		return convertView;
	}
	
	/**
	 * Holds the row's child views, looked up once in the constructor.
	 */
	public static class ViewHolder {

		ImageView image;
		TextView title;
		TextView detail;
		TextView freight;
		TextView price;
		TextView rebatePrice;
		TextView postal;
		TextView originalPrice;
		TextView discount;

		public ViewHolder(View root) {
			image = (ImageView) root.findViewById(R.id.wtb_imageview);
			title = (TextView) root.findViewById(R.id.wtb_title);
			detail = (TextView) root.findViewById(R.id.wtb_detail);
			freight = (TextView) root.findViewById(R.id.wtb_freight);
			postal = (TextView) root.findViewById(R.id.wtb_postal);
			price = (TextView) root.findViewById(R.id.wtb_price);
			rebatePrice = (TextView)root.findViewById(R.id.goods_rebate_price);
			discount = (TextView)root.findViewById(R.id.wtb_discount);
			originalPrice = (TextView) root.findViewById(R.id.wtb_original_price);
		}
	}
}
