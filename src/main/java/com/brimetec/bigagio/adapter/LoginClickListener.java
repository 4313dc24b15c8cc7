/*
 * Handles the "log in now" button of the rebate prompt. It posts a DialogEvent with no dialog on
 * the default EventBus, then starts LoginActivity from the adapter's context.
 */
package com.brimetec.bigagio.adapter;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.event.DialogEvent;
import de.greenrobot.event.EventBus;

class LoginClickListener implements android.view.View.OnClickListener {
    final WorthToBuyClickListener parent;

    LoginClickListener(WorthToBuyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // Posting comes first, so EventBus subscribers get this event before the login screen is
        // requested.
        EventBus.getDefault().post(new DialogEvent(null));
        parent.adapter.context.startActivity(new Intent(parent.adapter.context, LoginActivity.class));
    }
}
