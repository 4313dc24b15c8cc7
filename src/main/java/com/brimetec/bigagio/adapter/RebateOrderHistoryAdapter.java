/*
 * Feeds a list with one row per order number the user posted, from a list kept by reference. Each
 * row shows the number, the posting time with T turned into a space, and a bound or waiting label.
 * Rows are inflated once and their three text views cached in a ViewHolder tag.
 */
package com.brimetec.bigagio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.unit.RebateOrderHistoryUnit;

import java.util.List;

/**
 * Rows of the order numbers the user has posted: number, time and whether the order is bound yet
 * (IsBind "1").
 */
public class RebateOrderHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * May be null; getCount then reports zero rows.
	 */
	List<RebateOrderHistoryUnit> orders;

	public RebateOrderHistoryAdapter(Context context, List<RebateOrderHistoryUnit> orders) {
		this.inflater = LayoutInflater.from(context);
		this.orders = orders;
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
		TextView orderNum, createTime, state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rebate_order_history_item, parent, false);
			holder = new ViewHolder();
			holder.orderNum = (TextView) convertView.findViewById(R.id.rebate_history_item_num);
			holder.createTime = (TextView) convertView.findViewById(R.id.rebate_history_item_time);
			holder.state = (TextView) convertView.findViewById(R.id.rebate_history_item_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RebateOrderHistoryUnit order = orders.get(position);
		holder.orderNum.setText("订单号：" + order.getAliOrderNum());
		// Null time shows empty rather than throwing.
		holder.createTime.setText(order.getCreateTime() == null ? "" : order.getCreateTime().replace("T", " "));
		// Only the exact string "1" counts as bound; null, "0" or any other value shows 待绑定.
		holder.state.setText("1".equals(order.getIsBind()) ? "已绑定" : "待绑定");
		return convertView;
	}
}
