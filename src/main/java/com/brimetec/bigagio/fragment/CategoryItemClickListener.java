package com.brimetec.bigagio.fragment;

import android.view.View;

import com.brimetec.bigagio.tool.ActionTracker;
import com.brimetec.bigagio.unit.CategoryUnit;

/**
 * 子分类条目的点击事件
 */
class CategoryItemClickListener implements View.OnClickListener {

	final CategoryFragment fragment;
	private final boolean isFirst;
	private final CategoryUnit unit;
	private final String id;
	private final String name;

	CategoryItemClickListener(CategoryFragment fragment, boolean isFirst,
			CategoryUnit unit, String id, String name) {
		this.fragment = fragment;
		this.isFirst = isFirst;
		this.unit = unit;
		this.id = id;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		// A first-level item passes the unit's id and name with no third id; other items pass the
		// stored name, with the unit's id third.
		if (isFirst) {
			fragment.openGoodsList(unit.getID(), id, null, unit.getName());
		} else {
			fragment.openGoodsList(name, id, unit.getID(),
					id);
		}
		// Tracked after the list opens, in both cases with the tab's type id and the unit's name. The
		// fragment passes the type name as id and the type id as name.
		ActionTracker.trackCategoryItemClick(fragment.getActivity(), name, unit.getName());
	}

}
