package com.brimetec.bigagio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetec.bigagio.R;

import java.util.List;

/**
 * One row per search word, for the search suggestions and the search-key history. The list is
 * kept by reference, so changing it and notifying updates the rows.
 */
public class SearchKeyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<String> keys;

	public SearchKeyAdapter(Context context, List<String> keys) {
		this.inflater = LayoutInflater.from(context);
		this.keys = keys;
	}

	@Override
	public int getCount() {
		return keys != null ? keys.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_key_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.search_key_item_tv)).setText(keys.get(position));
		return convertView;
	}
}
