/*
 * On click, closes the portrait upload screen by calling finish without setting a result here,
 * unlike UploadPortraitFinisher, which sets RESULT_OK first.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class UploadPortraitCloseListener implements View.OnClickListener {
    final UploadPortraitActivity activity;

    UploadPortraitCloseListener(UploadPortraitActivity uploadPortraitActivity) {
        this.activity = uploadPortraitActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
