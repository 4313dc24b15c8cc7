package com.brimetec.bigagio.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Ends one step of the day animation: the line has reached the next day, so the next step starts
 * until the target day is reached, and then the progress listener is told that it has finished.
 */
class DayAnimationListener implements Animator.AnimatorListener {

    final AwardDayView dayView;
    private boolean cancelled;

    DayAnimationListener(AwardDayView dayView) {
        this.dayView = dayView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled step also ends, but starts nothing more.
        if (cancelled) {
            return;
        }
        // The step ends at scale day/6, e.g. 2/6 for day 2.
        float scale = (Float) ((ValueAnimator) animation).getAnimatedValue("scaleX");
        int reachedDay = Math.round(scale * 6);
        // Cleared so that animateDay builds the next step.
        dayView.animator = null;
        if (reachedDay < dayView.targetDay) {
            dayView.animateDay(dayView.bgLine, reachedDay, dayView.targetDay);
        } else if (dayView.listener != null) {
            dayView.listener.onFinish();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
