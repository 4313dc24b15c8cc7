/*
 * On each click, flips the right-hand tip text and its triangle between VISIBLE and INVISIBLE.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class GetAwardToggleListener implements View.OnClickListener {
	final GetAwardActivity goldActivity;

	GetAwardToggleListener(GetAwardActivity goldActivity) {
		this.goldActivity = goldActivity;
	}

	public void onClick(View v) {
		// Each view is flipped from its own current state. If the two ever differ, they stay out
		// of step.
		int visibility = this.goldActivity.tipRightText.getVisibility() == View.VISIBLE ? View.INVISIBLE
				: View.VISIBLE;
		this.goldActivity.tipRightText.setVisibility(visibility);
		this.goldActivity.triangleRight.setVisibility(this.goldActivity.triangleRight.getVisibility() != View.VISIBLE ? View.VISIBLE
				: View.INVISIBLE);
	}
}
