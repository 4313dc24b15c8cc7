package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * Makes the given view visible in callback a. The other callbacks do nothing.
 */
class AwardAnimatorListener implements com.nineoldandroids.a.a.a_2 {
	final GetAwardActivity awardActivity;
	private final View view;

	AwardAnimatorListener(GetAwardActivity goldActivity, View paramView) {
		this.awardActivity = goldActivity;
		this.view = paramView;
	}

	public void a(com.nineoldandroids.a.a paramAnimator) {
		this.view.setVisibility(View.VISIBLE);
	}

	public void b(com.nineoldandroids.a.a paramAnimator) {
	}

	public void c(com.nineoldandroids.a.a paramAnimator) {
	}

	public void d(com.nineoldandroids.a.a paramAnimator) {
	}
}
