/*
 * The dialog's login button. It posts a DialogEvent that holds no dialog, then starts
 * LoginActivity from the adapter's context. The event is posted before the activity starts.
 */
package com.brimetec.bigagio.adapter;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.event.DialogEvent;
import de.greenrobot.event.EventBus;

class LoginButtonListener implements View.OnClickListener {
    final GoodsListItemClickListener parent;

    LoginButtonListener(GoodsListItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new DialogEvent(null));
        parent.adapter.context.startActivity(new Intent(parent.adapter.context, LoginActivity.class));
    }
}
