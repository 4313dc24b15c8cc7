/*
 * Stores the dialog checkbox's state as the opposite flag: checked stops the login-for-rebate
 * dialog from appearing, and unchecked makes it appear again. Each change is written with commit,
 * so it is stored before the next tap reads it.
 */
package com.brimetec.bigagio.adapter;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class GoodsListRebateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GoodsListItemClickListener parent;
    private final SharedPreferences preferences;

    GoodsListRebateCheckListener(GoodsListItemClickListener parent, SharedPreferences preferences) {
        this.parent = parent;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            preferences.edit().putBoolean("isNeedListShowLoginRebate", false).commit();
        } else {
            preferences.edit().putBoolean("isNeedListShowLoginRebate", true).commit();
        }
    }
}
