/*
 * Announces a submitted order number with an in-process local broadcast of action
 * "intent_action_post_num", then finishes the submit screen; the broadcast is sent before the
 * activity finishes.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class PostOrderNumRunnable implements Runnable {

    final PostOrderNumActivity activity;

    PostOrderNumRunnable(PostOrderNumActivity activity) {
        this.activity = activity;
    }

    public void run() {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("intent_action_post_num"));
        activity.finish();
    }
}
