/*
 * Keeps the web screen's progress bar and title in step with the loading page.
 */
package com.brimetec.bigagio.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ZoeWebChromeClient extends WebChromeClient {

    final MyZoeWebviewActivity activity;

    ZoeWebChromeClient(MyZoeWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // progressShown keeps the view from being made visible again on every tick; reaching 100
        // hides the view and resets the flag for the next load.
        if (progress >= 100) {
            activity.progressView.updateProgress(10000);
            activity.progressView.setVisibility(View.GONE);
            activity.progressShown = false;
        } else {
            if (!activity.progressShown) {
                activity.progressView.setVisibility(View.VISIBLE);
                activity.progressShown = true;
            }
            // Progress 0–100 is scaled to 0–10000: 37 becomes 37 * 10000 / 100 = 3700, and
            // multiplying first keeps the integer division exact.
            activity.progressView.updateProgress(progress * 10000 / 100);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Two page titles are swapped for fixed labels; otherwise the activity's own title wins
        // when it is non-empty, and the page title is shown only when it is empty.
        if (title.equals("sys_signin_explain")) {
            activity.titleText.setText("签到小贴士");
        } else if (title.equals("sys_integral_explain")) {
            activity.titleText.setText("金币规则");
        } else if (TextUtils.isEmpty(activity.title)) {
            activity.titleText.setText(title);
        } else {
            activity.titleText.setText(activity.title);
        }
    }
}
