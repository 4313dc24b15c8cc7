package com.brimetec.bigagio.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Makes the given view visible when the animation starts. The other callbacks do nothing.
 */
class AwardAnimatorListener implements Animator.AnimatorListener {
	final GetAwardActivity awardActivity;
	private final View view;

	AwardAnimatorListener(GetAwardActivity awardActivity, View view) {
		this.awardActivity = awardActivity;
		this.view = view;
	}

	public void onAnimationStart(Animator animator) {
		this.view.setVisibility(View.VISIBLE);
	}

	public void onAnimationEnd(Animator animator) {
	}

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationRepeat(Animator animator) {
	}
}
