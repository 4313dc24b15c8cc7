/*
 * Moves and reveals award-screen views as the day view reports progress. onProgress slides the
 * indicator, tip text and triangle along with the progress value. onFinish chooses which tips and
 * whether the present view show, from the sign state in the activity's awardUnit. All the state it
 * uses lives in GetAwardActivity fields that this listener reads and writes directly.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.view.AwardDayView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

class AwardDayListener implements AwardDayView.DayProgressListener {
	final GetAwardActivity goldActivity;
	/**
	 * Scales the shift of the tip text only, so the text moves at a different rate than the
	 * indicator and triangle. For example, a factor of 0.5 with progress 100 shifts the text by
	 * 50.
	 */
	private final float goldFactor;

	AwardDayListener(GetAwardActivity goldActivity, float goldFactor) {
		this.goldActivity = goldActivity;
		this.goldFactor = goldFactor;
	}

	@Override
	public void onProgress(float progress) {

		ViewHelper.setTranslationX(this.goldActivity.indicatorView, progress);
		ViewHelper.setTranslationX(this.goldActivity.tipLeftText, this.goldFactor * progress);
		ViewHelper.setTranslationX(this.goldActivity.triangleLeft, progress);
	}

	@Override
	public void onFinish() {

		// With no sign days yet, nothing below runs and no tip or indicator appears.
		if (this.goldActivity.awardUnit.getSignCount() == 0)
			return;

		// The 400 ms fade-in runs only when the indicator appears for the first time. A visible
		// indicator simply stays as it is.
		if (this.goldActivity.indicatorView.getVisibility() == View.INVISIBLE) {
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet
					.play(ObjectAnimator.ofFloat(this.goldActivity.indicatorView, "alpha", new float[] {
							0.0F, 1.0F }));
			animatorSet.setDuration(400L);
			animatorSet.start();
		}
		this.goldActivity.indicatorView.setVisibility(View.VISIBLE);

		// The tip reads signDayRewards at index signCount, so with signCount 3 it shows
		// signDayRewards[3]. A count of 7 never shows the tip.
		if ((this.goldActivity.awardUnit.getIsSign() == 1)
				&& (this.goldActivity.awardUnit.getSignCount() != 7)) {
			this.goldActivity.tipLeftText.setVisibility(View.VISIBLE);
			this.goldActivity.triangleLeft.setVisibility(View.VISIBLE);
			this.goldActivity.tipLeftText.setText(this.goldActivity.getString(
					R.string.award_more_gold_tip,
					new Object[] { Integer
							.valueOf(this.goldActivity.signDayRewards[this.goldActivity.awardUnit
									.getSignCount()]) }));
		}
		// The present view hides at count 7 and shows for every other count.
		if (this.goldActivity.awardUnit.getSignCount() == 7)
			this.goldActivity.presentView.setVisibility(View.INVISIBLE);
		else
			this.goldActivity.presentView.setVisibility(View.VISIBLE);
	}


}
