/*
 * Judges the soft keyboard state on each global layout. It measures the window height left over
 * after the scroll area, bottom bar and title bar, and scrolls the form to the bottom when that
 * gap exceeds 300 pixels.
 */
package com.brimetec.bigagio.activity;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final IntegralOrdelActivity activity;
    private int lastHeightDiff;

    KeyboardLayoutListener(IntegralOrdelActivity activity) {
        this.activity = activity;
        lastHeightDiff = 0;
    }

    @Override
    public void onGlobalLayout() {
        int scrollHeight = activity.scrollView.getRootView().getHeight()  // 外层窗口高度
                - activity.scrollView.getHeight()  // 滚动区域的可见高度
                - activity.bottomLayout.getHeight()  // 底部Layout高度
                - activity.titleBar.getHeight(); // 标题栏高度

        // Only a changed value acts. For example, root 1920, scroll 800, bottom 150 and title 120
        // give 850, which posts one scroll until the gap changes again.
        if (lastHeightDiff != scrollHeight) {
            // 软键盘状态变化
            lastHeightDiff = scrollHeight;
            if (scrollHeight > 300) { // 高度差超过300，视为软键盘弹起
                activity.scrollView.post(new ScrollToBottomRunnable(this));
            }
        }
    }
}
