/*
 * Shows cash orders with a layout of its own while reusing the list, inflater and row holder of
 * GoodsOrderListAdapter. Each row shows the order number, creation time, price and a text label
 * chosen from the order's two-digit status code.
 */
package com.brimetec.bigagio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.unit.OrderUnit;

import java.util.List;

public class CashOrderListAdapter extends GoodsOrderListAdapter {
	
	public CashOrderListAdapter(Context context, List<OrderUnit> orders) {
		super(context, orders);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reuses the parent's holder type, so only the four TextView fields it fills here are set
		// for cash rows.
		GoodsOrderListAdapter.ViewHolder vh;
		if (convertView == null) {
			vh = new GoodsOrderListAdapter.ViewHolder();
			// The tag check below assumes every recycled view came from this method, since the tag
			// is cast to the parent holder type.
			convertView = this.inflater.inflate(R.layout.cash_order_item, null);
			vh.orderId = (TextView)convertView.findViewById(R.id.order_item_id);
			vh.createTime = (TextView) convertView.findViewById(R.id.order_item_time);
			vh.price = (TextView) convertView.findViewById(R.id.order_item_price);
			vh.status = (TextView)convertView.findViewById(R.id.order_item_status);
			convertView.setTag(vh);
		} else {
			vh = (GoodsOrderListAdapter.ViewHolder) convertView.getTag();
		}
		
		OrderUnit item = this.orders.get(position);
		vh.orderId.setText(item.getOrderNum());
		// Swaps the date/time separator T for a space, so "...-01T12:00" displays as "...-01
		// 12:00".
		vh.createTime.setText(item.getCreateTime().replace("T", " "));
		// Concatenating with an empty string turns the numeric price into its default Java string
		// form.
		vh.price.setText(item.getPrice() + "");

		// Status codes "01" through "06" each select one fixed label; the comparisons call equals
		// on the status, so it must not be null.
		if(item.getStatus().equals("01")) {
			vh.status.setText("待处理");
		} else if(item.getStatus().equals("02")) {
			vh.status.setText("处理中");
		} else if(item.getStatus().equals("03")) {
			vh.status.setText("已发货");
		} else if(item.getStatus().equals("04")) {
			vh.status.setText("交易完成");
		} else if(item.getStatus().equals("05")) {
			vh.status.setText("取消成功");
		} else if(item.getStatus().equals("06")) {
			vh.status.setText("管理员取消");
		}
		
		
		return convertView;
	}
}
