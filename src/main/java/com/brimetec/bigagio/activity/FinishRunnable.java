/*
 * Closes the binding activity it holds when run, so finish() can be queued wherever a Runnable is
 * accepted.
 */
package com.brimetec.bigagio.activity;

class FinishRunnable implements Runnable {
    final AlipayBindActivity activity;


    FinishRunnable(AlipayBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
