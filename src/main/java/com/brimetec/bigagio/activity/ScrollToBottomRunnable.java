/*
 * Scrolls the exchange form to its bottom when run, reaching the scroll view through the keyboard
 * listener that posts it.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final KeyboardLayoutListener listener;


    ScrollToBottomRunnable(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 自动滚动到底部
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
