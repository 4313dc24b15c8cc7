/*
 * Handles the retry button: each click runs the fragment's first-page load again, which starts
 * paging over from page 1.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

/**
 * 点击重新加载值得买的数据
 */
class WorthToBuyReloadListener implements View.OnClickListener {

    final WorthToBuyFragment fragment;

    WorthToBuyReloadListener(WorthToBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadGoods();
    }

}
