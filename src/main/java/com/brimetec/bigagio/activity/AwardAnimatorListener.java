package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * Makes the given view visible when the animation starts. The other callbacks do nothing.
 */
class AwardAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final GetAwardActivity awardActivity;
	private final View view;

	AwardAnimatorListener(GetAwardActivity awardActivity, View view) {
		this.awardActivity = awardActivity;
		this.view = view;
	}

	public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
		this.view.setVisibility(View.VISIBLE);
	}

	public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
	}

	public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
	}

	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
	}
}
