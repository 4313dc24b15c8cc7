package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * 返回按点监听=================================================================================================================================================================
 */
class CopyRightBackClickListener implements View.OnClickListener {
    final CopyRightActivity activity;

    CopyRightBackClickListener(CopyRightActivity aCopyRightActivity) {
        this.activity = aCopyRightActivity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so the activity's own back handling applies.
        this.activity.onBackPressed();
    }
}
