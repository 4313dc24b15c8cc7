/*
 * Ends the pull-to-refresh animation on the hongbao list when run, and does nothing if the list
 * view is null.
 */
package com.brimetec.bigagio.activity;

class HongbaoRefreshRunnable implements Runnable {
    final MyHongbaoListActivity activity;


    HongbaoRefreshRunnable(MyHongbaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
        }
    }

}
