package com.brimetec.bigagio.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.brimetec.bigagio.view.MyWebView;

class DetailScrollListener implements MyWebView.OnScrollChangedListener

{
	final GoodsDetailActivity goodsDetailActivity;

	DetailScrollListener(GoodsDetailActivity goodsDetailActivity) {
		this.goodsDetailActivity = goodsDetailActivity;
	}

	// 网页滚动到顶部时，显示优惠条，和相应的背景区域
	@Override
	public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		// Scroll events are ignored until the page has loaded.
		if (goodsDetailActivity.pageLoaded) {

			// Both bars fade in over one second and share one animation.
			if (goodsDetailActivity.webView.getScrollY() == 0) {
				AlphaAnimation animation = new AlphaAnimation(0.0F,
						1.0F);
				animation.setDuration(1000L);
				goodsDetailActivity.discountRl.startAnimation(animation);
				goodsDetailActivity.discountRl.setVisibility(View.VISIBLE);

				goodsDetailActivity.discountBgRl
						.startAnimation(animation);
				goodsDetailActivity.discountBgRl.setVisibility(View.VISIBLE);
			}

			else {

				// The fade-out runs only while the bar is shown, so later scroll
				// events do not restart it.
				if (goodsDetailActivity.discountRl.isShown()) {
					AlphaAnimation animation = new AlphaAnimation(1.0F,
							0.0F);
					animation.setDuration(1000L);
					goodsDetailActivity.discountRl.startAnimation(animation);
					goodsDetailActivity.discountRl.setVisibility(View.GONE);

					goodsDetailActivity.discountBgRl
							.startAnimation(animation);
					goodsDetailActivity.discountBgRl.setVisibility(View.GONE);
				}
			}
		}
	}
}
