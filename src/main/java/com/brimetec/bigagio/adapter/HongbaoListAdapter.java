/*
 * Feeds a list view with one row per red packet, read from a list the adapter keeps by reference.
 * getView inflates a row only when no recycled one is given, caches its four text views in a
 * ViewHolder stored as the row's tag, and on reuse only rebinds the texts. The dates go through
 * dateOf, and a known status string is swapped for its Chinese label.
 */
package com.brimetec.bigagio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.unit.HongbaoUnit;

import java.util.List;

/**
 * Red-packet rows: name, value, validity dates and how it was taken.
 */
public class HongbaoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Not copied, so changes to it show after notifyDataSetChanged; it must not be null, since
	 * getCount and getView read it directly.
	 */
	private List<HongbaoUnit> hongbaos;

	public HongbaoListAdapter(Context context, List<HongbaoUnit> hongbaos) {
		this.inflater = LayoutInflater.from(context);
		this.hongbaos = hongbaos;
	}

	@Override
	public int getCount() {
		return hongbaos.size();
	}

	@Override
	public Object getItem(int position) {
		return hongbaos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it names a slot, not a particular packet.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// No recycled row: inflate and build the holder; otherwise the holder in the tag saves
		// four findViewById calls.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.hongbao_list_item, null);
			vh.title = (TextView) convertView.findViewById(R.id.hongbao_item_title);
			vh.price = (TextView) convertView.findViewById(R.id.hongbao_item_price);
			vh.date = (TextView) convertView.findViewById(R.id.hongbao_item_date);
			vh.status = (TextView) convertView.findViewById(R.id.hongbao_item_status);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		HongbaoUnit item = hongbaos.get(position);
		vh.title.setText(item.getTitle());
		// Concatenating with an empty string makes sure setText gets a string.
		vh.price.setText(item.getPrice() + "");
		// A null date becomes empty, so a missing start date shows as " 至 " followed by the end
		// date.
		vh.date.setText(dateOf(item.getStartDate()) + " 至 " + dateOf(item.getEndDate()));
		// HongbaoUnit's states: Alipay, WeChat, Exchanged; any other is shown as it came.
		if ("Alipay".equals(item.getStatus())) {
			vh.status.setText("支付宝");
		} else if ("WeChat".equals(item.getStatus())) {
			vh.status.setText("微信");
		} else if ("Exchanged".equals(item.getStatus())) {
			vh.status.setText("已兑换");
		} else {
			vh.status.setText(item.getStatus());
		}
		return convertView;
	}

	private static String dateOf(String time) {
		// Null gives an empty string; every T is replaced, so aTb becomes a b.
		return time == null ? "" : time.replace("T", " ");
	}

	/**
	 * Stored on the row with setTag, so it lives exactly as long as the row view.
	 */
	static class ViewHolder {
		TextView title;
		TextView price;
		TextView date;
		TextView status;
	}
}
