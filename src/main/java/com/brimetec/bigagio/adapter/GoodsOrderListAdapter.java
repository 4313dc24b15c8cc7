/*
 * Adapts a list of OrderUnit to rows of the goods order layout, reusing recycled rows through a
 * ViewHolder kept as each row's tag. The constructor keeps the given list itself rather than a
 * copy, so later changes to it show once the list view redraws.
 */
package com.brimetec.bigagio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.unit.OrderUnit;

import java.util.List;

/**
 * Coin-exchange (goods) order rows. CashOrderListAdapter reuses the inflater, the order list
 * and the ViewHolder with the cash row layout.
 */
public class GoodsOrderListAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<OrderUnit> orders;

	public GoodsOrderListAdapter(Context context, List<OrderUnit> orders) {
		this.inflater = LayoutInflater.from(context);
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the list order rather than the orders.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated with no parent, and the holder is stored as the tag so recycled rows skip
			// the findViewById lookups.
			convertView = inflater.inflate(R.layout.goods_order_item, null);
			vh.orderId = (TextView) convertView.findViewById(R.id.goods_order_id);
			vh.createTime = (TextView) convertView.findViewById(R.id.goods_order_time);
			vh.price = (TextView) convertView.findViewById(R.id.goods_order_price);
			vh.status = (TextView) convertView.findViewById(R.id.goods_order_status);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		OrderUnit item = orders.get(position);
		vh.orderId.setText(item.getOrderNum());
		vh.createTime.setText(item.getCreateTime().replace("T", " "));
		vh.price.setText(item.getPrice() + "");

		// The same labels as OrderDetailActivity, which opens from these rows.
		if (item.getStatus().equals("01")) {
			vh.status.setText("未处理");
		} else if (item.getStatus().equals("02") || item.getStatus().equals("03")) {
			// Codes 02 and 03 share this label, as 05 and 06 share 交易关闭; any code outside 01 to 06
			// leaves the recycled row's previous status text.
			vh.status.setText("已处理");
		} else if (item.getStatus().equals("04")) {
			vh.status.setText("交易完成");
		} else if (item.getStatus().equals("05") || item.getStatus().equals("06")) {
			vh.status.setText("交易关闭");
		}
		return convertView;
	}

	/**
	 * A static holder shared with CashOrderListAdapter, which fills the same four fields from its
	 * own row layout.
	 */
	public static class ViewHolder {
		public TextView orderId;
		public TextView createTime;
		public TextView price;
		public TextView status;
	}
}
