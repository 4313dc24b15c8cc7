/*
 * Feeds a list with one row per rebate order: picture, description, order number, time, price and
 * coins. Rows are inflated once and their views cached in a ViewHolder tag. pendingMode is the
 * only state besides the list; it picks the wording of the coin line, and switchDisplayMode flips
 * it and redraws the rows, so the same adapter serves both tabs.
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
import com.brimetec.bigagio.unit.RebateOrderUnit;

import java.util.List;

/**
 * Rebate order rows. By default the coins are shown as paid ("已返利", the rebated tab);
 * switchDisplayMode shows them as still to come, for orders that are bound but not yet rebated.
 */
public class RebateOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Kept by reference; a null list counts as zero rows.
	 */
	List<RebateOrderUnit> orders;
	/**
	 * false: coins already rebated; true: coins still expected.
	 */
	private boolean pendingMode = false;

	public RebateOrderAdapter(Context context, List<RebateOrderUnit> orders) {
		this.inflater = LayoutInflater.from(context);
		this.orders = orders;
	}

	/**
	 * Flips the mode and asks for every visible row to be rebound; a second call restores the
	 * first mode.
	 */
	public void switchDisplayMode() {
		pendingMode = !pendingMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		ImageView image;
		TextView info, orderNum, createTime, price, rebate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rebate_order_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.rebate_order_item_iv);
			holder.info = (TextView) convertView.findViewById(R.id.rebate_order_item_info);
			holder.orderNum = (TextView) convertView.findViewById(R.id.rebate_order_item_num);
			holder.createTime = (TextView) convertView.findViewById(R.id.rebate_order_item_time);
			holder.price = (TextView) convertView.findViewById(R.id.rebate_order_item_price);
			holder.rebate = (TextView) convertView.findViewById(R.id.rebate_order_item_rebate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RebateOrderUnit order = orders.get(position);
		holder.info.setText(order.getInfo());
		holder.orderNum.setText("订单号：" + order.getOrderNum());
		// A null time shows empty; each T in it becomes a space.
		holder.createTime.setText(order.getCreateTime() == null ? "" : order.getCreateTime().replace("T", " "));
		// %.2f needs a floating-point or decimal price; 12.5 shows as ￥12.50.
		holder.price.setText(String.format("￥%.2f", order.getPrice()));
		// %.0f rounds to whole coins, so 7.6 shows as 8 and 7.4 as 7.
		holder.rebate.setText(String.format(pendingMode ? "预计返 %.0f 金币" : "已返 %.0f 金币",
				order.getBackIntegral()));
		// Runs on every bind, so a recycled row gets the new order's picture.
		ImageLoader.displayImage(order.getImageUrl(), holder.image);
		return convertView;
	}
}
