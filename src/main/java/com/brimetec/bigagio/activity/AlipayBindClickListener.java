/*
 * Click handler that passes the account and real-name strings captured at construction to the
 * activity's alipayBind method, so edits made to any input after it was built are not seen.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class AlipayBindClickListener implements View.OnClickListener {

    final AlipayBindActivity activity;
    private final String account;
    private final String realName;

    AlipayBindClickListener(AlipayBindActivity alipayBindActivity, String account, String realName) {
        activity = alipayBindActivity;
        this.account = account;
        this.realName = realName;
    }

    public void onClick(View v) {
        activity.alipayBind(account, realName);
    }
}
