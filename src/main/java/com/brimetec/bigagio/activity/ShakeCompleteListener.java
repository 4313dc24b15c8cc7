/*
 * Called when a shake ends: tracks it, closes any earlier result popup, plays the animation, stops
 * the detector and vibrates, then schedules ShakeDelayTask.
 */
package com.brimetec.bigagio.activity;

import android.os.Handler;

import com.brimetec.bigagio.tool.ActionTracker;
import com.brimetec.bigagio.tool.ShakeDetector;

class ShakeCompleteListener implements ShakeDetector.ShakeListener {
    final ShakeShakeActivity activity;
    ShakeCompleteListener(ShakeShakeActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onShakeFinished() {
        ActionTracker.trackShakeEnd(activity);
        activity.dismissResultPopup();
        activity.playShakeAnimation();
        // The detector stays stopped until ShakeResultCallback starts it again on success or
        // error.
        activity.shakeDetector.stop();
        activity.vibrate();

        // request the shake result after 1500 ms
        new Handler().postDelayed(new ShakeDelayTask(this), 1500);
    }
}
