/*
 * Ends the list's pull-to-refresh indicator. WorthToBuyFragment.completeRefresh posts it, and it
 * is skipped while the list view does not exist yet.
 */
package com.brimetec.bigagio.fragment;

/**
 * 停止刷新
 */
class ListRefreshRunnable implements Runnable {

    final WorthToBuyFragment fragment;

    ListRefreshRunnable(WorthToBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listView != null)
            fragment.listView.onRefreshComplete();

    }

}
