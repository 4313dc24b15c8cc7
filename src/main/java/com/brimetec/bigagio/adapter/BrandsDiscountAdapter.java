/*
 * Binds a list of CategoryTabUnit entries to rows that show each entry's name. Each row gets a
 * CategoryClickListener, which reads this adapter's context, items and typeId to open the goods
 * list for that entry.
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
import com.brimetec.bigagio.unit.CategoryTabUnit;

import java.util.List;

public class BrandsDiscountAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	List<CategoryTabUnit> items;
	/**
	 * Category type id passed unchanged to every row's click listener, which puts it in the launch
	 * Intent as "typeid".
	 */
	String typeId;

	public BrandsDiscountAdapter(Context context, String typeId, List<CategoryTabUnit> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.typeId = typeId;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view shows nothing rather than failing.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The null check covers only a missing list; an out-of-range position on a non-null list
		// still throws.
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are stable only while the list order stays
		// fixed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;

		// Inflating and looking up the child views happens only for a new row; recycled rows reuse
		// the holder stored in the tag, so the lookups run once per row view.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.brands_discount_item, null);
			vh.icon = (ImageView) convertView.findViewById(R.id.brands_item_iv);
			vh.title = (TextView) convertView.findViewById(R.id.brands_item_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Removes every occurrence of the fixed label text from the name, so a name made only of
		// that text shows as an empty string.
		String replaceCateName = items.get(position).getName().replaceAll("品牌专区","");
		
		vh.title.setText(replaceCateName);

		// A new listener is attached on every bind so a recycled row opens the entry at its
		// current position, not the one it showed before.
		convertView.setOnClickListener(new CategoryClickListener(this, position));

		return convertView;
	}
	
	public static class ViewHolder {
		public ImageView icon;
		public TextView title;
	}
}
