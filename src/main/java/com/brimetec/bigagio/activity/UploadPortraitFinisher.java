/*
 * Ends the portrait upload screen. setResult comes before finish so that the calling activity
 * receives RESULT_OK.
 */
package com.brimetec.bigagio.activity;

import android.app.Activity;

class UploadPortraitFinisher implements Runnable {
    final UploadPortraitActivity activity;

    UploadPortraitFinisher(UploadPortraitActivity uploadPortraitActivity) {
        this.activity = uploadPortraitActivity;
    }

    @Override
    public void run() {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
