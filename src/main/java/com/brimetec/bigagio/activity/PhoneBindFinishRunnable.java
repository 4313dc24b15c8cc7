/*
 * Runnable that only finishes the phone binding activity, so it can be posted on a handler.
 */
package com.brimetec.bigagio.activity;

class PhoneBindFinishRunnable implements Runnable {

    final PhoneBindActivity activity;

    PhoneBindFinishRunnable(PhoneBindActivity phoneBindActivity) {
        activity = phoneBindActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
