/*
 * Runs after a successful registration: it resets the code button, then opens
 * UploadPortraitActivity for a result with RegisterActivity.REQUEST_CODE.
 */
package com.brimetec.bigagio.activity;

class RegisterSuccessRunnable implements Runnable {

    final RegisterCallback owner;

    RegisterSuccessRunnable(RegisterCallback callback) {
        owner = callback;
    }

    public void run() {
        owner.activity.resetCodeButton();
        owner.activity.launchForResult(UploadPortraitActivity.class, RegisterActivity.REQUEST_CODE);
    }
}
