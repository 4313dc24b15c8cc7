/*
 * Handles the search button on the category screen: records the click with the source "category",
 * then opens the search screen through the fragment.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

import com.brimetec.bigagio.activity.SearchActivity;
import com.brimetec.bigagio.tool.ActionTracker;

/**
 * 搜索点击事件监听
 */
class CategorySearchClickListener implements View.OnClickListener {

    final CategoryFragment fragment;

    CategorySearchClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActionTracker.trackSearchClick(fragment.getActivity(), "category");
        fragment.openActivity(SearchActivity.class);
    }

}
