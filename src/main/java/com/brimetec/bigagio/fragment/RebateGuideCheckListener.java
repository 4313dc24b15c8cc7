/*
 * Stores the opposite of the rebate guide checkbox in preferences: checked saves false, so
 * initRebateGuide stops showing the guide; unchecked saves true.
 */
package com.brimetec.bigagio.fragment;

import android.widget.CompoundButton;

class RebateGuideCheckListener implements CompoundButton.OnCheckedChangeListener {

	final HomeFragment home;

	RebateGuideCheckListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// home.prefs is set in initRebateGuide before this listener's dialog is made.
			home.prefs.edit()
					.putBoolean("isNeedShowRebateInit", false).commit();
		} else {
			home.prefs.edit()
					.putBoolean("isNeedShowRebateInit", true).commit();
		}
	}

}
