/*
 * Runnable that only finishes UpdatePasswordActivity when run, setting no result.
 */
package com.brimetec.bigagio.activity;

class UpdatePasswordFinishTask implements Runnable {
    final UpdatePasswordActivity activity;
    UpdatePasswordFinishTask(UpdatePasswordActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
