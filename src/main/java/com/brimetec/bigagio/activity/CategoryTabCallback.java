/*
 * Builds the goods list tabs from the server's categories, with a locally made "all" tab in front.
 * It then picks the starting tab from the activity's noteId and lets the activity build its pager.
 * On failure it shows the empty view.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.CategoryTabUnit;

import java.util.List;

class CategoryTabCallback extends
        ApiCallback<CategoryTabUnit> {
    final GoodsListActivity activity;

    CategoryTabCallback(GoodsListActivity activity, Context context,
                                Class<CategoryTabUnit> cls, boolean showLoading, String loadingMessage) {
        super(context, cls, showLoading, loadingMessage);
        this.activity = activity;
    }

    @Override
    public void success(List<CategoryTabUnit> tabs) {
        super.success(tabs);
        activity.categoryTabs.clear();

        // 手动加一个全部
        CategoryTabUnit tab = new CategoryTabUnit();
        tab.setID(null);
        tab.setName("全部");
        tab.setIcon("");
        activity.categoryTabs.add(tab);
        activity.categoryTabs.addAll(tabs);

        if (activity.noteId != null) {
            // The loop has no break, so if several tabs share the ID the last one wins. Tabs [all,
            // A, B] with noteId equal to B's ID give startIndex 2. With no match, startIndex keeps
            // its earlier value.
            for (int i = 0; i < activity.categoryTabs.size(); i++) {
                if (activity.noteId.equals(activity.categoryTabs.get(i).getID())) {
                    activity.startIndex = i;
                }
            }
        } else {
            activity.startIndex = 0;
        }

        if (activity.categoryTabs.size() > 0) {
            activity.setupPager();
        }
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        Log.e("data", "请求noteid列表失败" + errorMsg);
        activity.showEmptyView();
    }
}
