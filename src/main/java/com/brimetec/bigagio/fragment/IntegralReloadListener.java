/*
 * Click handler for the reload text on the load-error layout; it reruns the fragment's first-page
 * request through reload.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

/**
 * 重新加载页面
 *
 */
class IntegralReloadListener implements View.OnClickListener {
    final IntegralExchangeFragment owner;

    IntegralReloadListener(IntegralExchangeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reload();
    }
}
