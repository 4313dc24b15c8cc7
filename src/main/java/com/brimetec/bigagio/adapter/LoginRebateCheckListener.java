/*
 * Backs the prompt's checkbox. It saves the inverse of the checked state under
 * "isNeedListShowLoginRebate" in the preferences handed in by WorthToBuyClickListener.
 */
package com.brimetec.bigagio.adapter;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class LoginRebateCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final WorthToBuyClickListener parent;
    private final SharedPreferences preferences;

    LoginRebateCheckListener(WorthToBuyClickListener parent, SharedPreferences preferences) {
        this.parent = parent;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        // Checked means the user opts out, so false is stored and later taps skip the prompt;
        // unchecking stores true again. commit() writes synchronously before returning.
        if (isChecked) {
            preferences.edit().putBoolean("isNeedListShowLoginRebate", false).commit();
            return;
        }
        preferences.edit().putBoolean("isNeedListShowLoginRebate", true).commit();
    }
}
