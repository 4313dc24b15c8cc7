/*
 * Tracks page-load progress for the goods detail WebView and drives the activity's progress view.
 * On the third report of 100 or more, it stops the discount background animation. For promotions
 * it also shows the tips banner, which HideViewRunnable hides five seconds later.
 */
package com.brimetec.bigagio.activity;

import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GoodsDetailChromeClient extends WebChromeClient {

	final GoodsDetailActivity activity;

	GoodsDetailChromeClient(final GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress >= 100) {
			// loadedCount is shared with the activity and only grows here. The block below
			// therefore runs only while the count equals exactly 3.
			activity.loadedCount++;
		}

		if (activity.loadedCount == 3) {

			try {

				activity.discountBgRl.clearAnimation();

				if (activity.isPromotion.equals("1") && activity.animationSet != null) {

					try {
						activity.tipsRl.startAnimation(activity.animationSet);
						activity.tipsRl.setVisibility(View.VISIBLE);
						// Clearing animationSet makes the banner animation play only once, because
						// the check above requires a non-null set.
						activity.animationSet = null;
					} catch (Exception e) {
					}

					new Handler().postDelayed(new HideViewRunnable(this), 5000);

				}

			} catch (Exception e) {
			}
		}

		if (newProgress >= 100) {

			activity.progressView.updateProgress(10000);
			activity.progressView.setVisibility(View.GONE);
			activity.progressShown = false;

		} else {

			// progressShown is set on the first partial report and cleared at 100.
			if (!activity.progressShown) {
				activity.progressView.setVisibility(View.VISIBLE);
				activity.progressShown = true;
			}

			// Progress is scaled to a 0–10000 range, so 45 becomes 4500.
			activity.progressView.updateProgress(newProgress * 10000 / 100);
		}

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {

		super.onReceivedTitle(view, title);

	}

}
