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
	private final String typeName;
	private final String typeId;

	CategoryItemClickListener(CategoryFragment fragment, boolean isFirst,
			CategoryUnit unit, String typeName, String typeId) {
		this.fragment = fragment;
		this.isFirst = isFirst;
		this.unit = unit;
		this.typeName = typeName;
		this.typeId = typeId;
	}

	@Override
	public void onClick(View v) {
		// A first-level item passes the unit's id and name with no third id; other items pass the
		// tab's type id, with the unit's id third.
		if (isFirst) {
			fragment.openGoodsList(unit.getID(), typeName, null, unit.getName());
		} else {
			fragment.openGoodsList(typeId, typeName, unit.getID(),
					typeName);
		}
		// Tracked after the list opens, in both cases with the tab's type id and the unit's name.
		ActionTracker.trackCategoryItemClick(fragment.getActivity(), typeId, unit.getName());
	}

}
