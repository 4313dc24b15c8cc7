/*
 * Opens PostOrderNumActivity from the rebate screen through that activity's launch helper; no
 * extras are passed.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class PostOrderClickListener implements View.OnClickListener {

    final MyRebateActivity activity;

    PostOrderClickListener(MyRebateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.launch(PostOrderNumActivity.class);
    }
}
