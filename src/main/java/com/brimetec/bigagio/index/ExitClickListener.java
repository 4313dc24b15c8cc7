/*
 * Click handler for the exit confirmation: it finishes the activity passed to its constructor,
 * closing the index screen.
 */
package com.brimetec.bigagio.index;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final IndexActivity1 activity;

	ExitClickListener(IndexActivity1 indexActivity1) {
		super();
		this.activity = indexActivity1;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
