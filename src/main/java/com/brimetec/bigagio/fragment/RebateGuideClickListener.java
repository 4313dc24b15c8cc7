/*
 * Handles the rebate guide dialog's button: opens the rebate help screen, then dismisses the
 * dialog.
 */
package com.brimetec.bigagio.fragment;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.activity.RebateInitWebViewActivity;

class RebateGuideClickListener implements View.OnClickListener {
	final HomeFragment home;
	RebateGuideClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		home.startActivity(new Intent(home.getActivity(),
				RebateInitWebViewActivity.class));
		// rebateGuideDialog is set in initRebateGuide together with this listener, so it exists
		// when the button fires.
		home.rebateGuideDialog.dismiss();
	}
}
