/*
 * Feeds a coin-shop grid or list with one row per goods item, taken by reference from the given
 * list. Rows are inflated once, their views cached in a ViewHolder tag, and each bind sets title,
 * coin price, exchange count and starts loading the picture into the row's ImageView.
 */
package com.brimetec.bigagio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.IntegralGoodsUnit;

import java.util.List;

/**
 * Coin-shop goods rows: picture, title, price in coins and how many have been exchanged.
 */
public class IntegralGoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * May be null; getCount then reports no rows, so getView is never asked for one.
	 */
	List<IntegralGoodsUnit> goods;

	public IntegralGoodsAdapter(Context context, List<IntegralGoodsUnit> goods) {
		this.inflater = LayoutInflater.from(context);
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods != null ? goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		ImageView image;
		TextView title, price, count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it; the list attaches it itself.
			convertView = inflater.inflate(R.layout.integral_goods_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.integral_goods_item_iv);
			holder.title = (TextView) convertView.findViewById(R.id.integral_goods_item_title);
			holder.price = (TextView) convertView.findViewById(R.id.integral_goods_item_price);
			holder.count = (TextView) convertView.findViewById(R.id.integral_goods_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IntegralGoodsUnit unit = goods.get(position);
		holder.title.setText(unit.getTitle());
		// The price is the coin cost as a string, e.g. "50" or "50.0".
		holder.price.setText(unit.getPrice() + " 金币");
		// %1$s takes the first argument as text, so a count of 12 reads "12 人已兑换".
		holder.count.setText(String.format("%1$s 人已兑换", unit.getSellCount()));
		// Runs on every bind, so a recycled row asks for the new item's image into the same
		// ImageView.
		ImageLoader.displayImage(unit.getImageUrl(), holder.image);
		return convertView;
	}
}
