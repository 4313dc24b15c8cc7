/*
 * Back button handler for the search screen that simply delegates to the activity's standard back
 * navigation.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchBackClickListener(SearchActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
