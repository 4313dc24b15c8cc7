/*
 * Retry handler for the goods list. It reloads the categories and puts the pager back as the
 * container's only child, replacing whatever view was shown there.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class GoodsListRefreshClickListener implements
        View.OnClickListener {
    final GoodsListActivity activity;


    GoodsListRefreshClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadCategories();
        activity.container.removeAllViews();
        activity.container.addView(activity.viewPager);
    }
}
