/*
 * After the delay, cancels the vibration and sends the shake request with ShakeResultCallback
 * receiving the reply; the activity is reached through the listener that scheduled this task.
 */
package com.brimetec.bigagio.activity;

import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.unit.ShakeResultUnit;

class ShakeDelayTask implements Runnable {
    final ShakeCompleteListener listener;
    ShakeDelayTask(ShakeCompleteListener listenerArg) {
        listener = listenerArg;
    }

    @Override
    public void run() {

        listener.activity.vibrator.cancel();

        UserApi.shake(new ShakeResultCallback(this, listener.activity, ShakeResultUnit.class));
    }
}
