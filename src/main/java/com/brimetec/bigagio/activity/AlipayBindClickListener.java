package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * Binds with the two strings captured when the listener was built, not values read at click time.
 */
class AlipayBindClickListener implements View.OnClickListener {

    final AlipayBindActivity activity;
    private final String value1;
    private final String value2;

    AlipayBindClickListener(AlipayBindActivity alipayBindActivity, String value1, String value2) {
        activity = alipayBindActivity;
        this.value1 = value1;
        this.value2 = value2;
    }

    public void onClick(View v) {
        activity.alipayBind(value1, value2);
    }
}
