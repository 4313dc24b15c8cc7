/*
 * Persists the inverse of a check box into shared preferences under "isNeedsearchLoginRebate":
 * checking it stores false, unchecking it stores true.
 */
package com.brimetec.bigagio.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SearchRebateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SearchActivity activity;
    private final SharedPreferences preferences;

    SearchRebateCheckListener(SearchActivity activityArg, SharedPreferences pref) {
        activity = activityArg;
        this.preferences = pref;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            // commit writes synchronously on the calling thread, so the value is stored before the
            // handler returns.
            preferences.edit()
                    .putBoolean("isNeedsearchLoginRebate", false)
                    .commit();
        } else {
            preferences.edit()
                    .putBoolean("isNeedsearchLoginRebate", true)
                    .commit();
        }
    }
}
