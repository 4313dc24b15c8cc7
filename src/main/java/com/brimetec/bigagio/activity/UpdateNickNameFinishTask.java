/*
 * Runnable that only finishes UpdateNickNameActivity when run, setting no result.
 */
package com.brimetec.bigagio.activity;

class UpdateNickNameFinishTask implements Runnable {
    final UpdateNickNameActivity activity;
    UpdateNickNameFinishTask(UpdateNickNameActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
