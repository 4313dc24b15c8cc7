/*
 * On click, posts a DialogEvent with a null payload on the default EventBus, then opens
 * LoginActivity for a result that comes back to SearchActivity under request code 101.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.event.DialogEvent;
import de.greenrobot.event.EventBus;

class SearchLoginClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchLoginClickListener(SearchActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new DialogEvent(null));
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 101);
    }
}
