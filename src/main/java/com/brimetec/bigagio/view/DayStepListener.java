package com.brimetec.bigagio.view;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Applies each frame of one day step to the line, reports the line's end in pixels to the
 * progress listener and selects the day the step reaches once it is done.
 */
class DayStepListener implements ValueAnimator.AnimatorUpdateListener {

    final AwardDayView dayView;
    private final int from;

    DayStepListener(AwardDayView dayView, int from) {
        this.dayView = dayView;
        this.from = from;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleX = (Float) animation.getAnimatedValue("scaleX");
        // pivotX is in pixels; pivotY is a share of the line's height.
        ViewHelper.setPivotX(dayView.bgLine, (Float) animation.getAnimatedValue("pivotX"));
        ViewHelper.setPivotY(dayView.bgLine,
                (Float) animation.getAnimatedValue("pivotY") * dayView.bgLine.getHeight());
        ViewHelper.setScaleX(dayView.bgLine, scaleX);
        if (dayView.listener != null) {
            dayView.listener.onProgress(scaleX * dayView.bgLine.getWidth());
        }
        if (animation.getAnimatedFraction() >= 1f) {
            dayView.dayViews[from + 1].setSelected(true);
        }
    }
}
