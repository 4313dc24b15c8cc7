/*
 * Handles a click on the "all" button: records the click with the current tab's name, then shows
 * all goods for the current tab's id and name.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

import com.brimetec.bigagio.tool.ActionTracker;

class CategoryAllClickListener implements View.OnClickListener {

    final CategoryFragment fragment;

    CategoryAllClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActionTracker.trackAllClick(fragment.getActivity(), fragment.currentTabName);
        fragment.showAllGoods(fragment.currentTabId, fragment.currentTabName);
    }

}
