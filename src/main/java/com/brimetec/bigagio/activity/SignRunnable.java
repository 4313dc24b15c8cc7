/*
 * Moves the day view to the current sign day, using signCount minus one as the index. A count of 3
 * selects day index 2.
 */
package com.brimetec.bigagio.activity;

class SignRunnable implements Runnable {
	final GetAwardActivity signActivity;

	SignRunnable(GetAwardActivity signActivity) {
		this.signActivity = signActivity;
	}

	public void run() {
		this.signActivity.dayView
				.setCurrentDay(this.signActivity.awardUnit.getSignCount() - 1);
	}
}
