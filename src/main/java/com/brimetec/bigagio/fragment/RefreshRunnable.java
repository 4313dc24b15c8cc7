/*
 * Ends the list's pull-to-refresh state when posted by stopRefresh, and does nothing if listView
 * is still unassigned.
 */
package com.brimetec.bigagio.fragment;

/**
 * 结束列表的刷新状态
 */
class RefreshRunnable implements Runnable {
    final IntegralExchangeFragment owner;

    RefreshRunnable(IntegralExchangeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listView != null) {
            owner.listView.onRefreshComplete();
        }
    }
}
