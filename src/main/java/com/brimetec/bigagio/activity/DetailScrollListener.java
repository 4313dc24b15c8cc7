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
	public void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		// Scroll events are ignored until the page has loaded.
		if (goodsDetailActivity.pageLoaded) {

			// Both bars fade in over one second and share one animation.
			if (goodsDetailActivity.webView.getScrollY() == 0) {
				AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F,
						1.0F);
				localAlphaAnimation.setDuration(1000L);
				goodsDetailActivity.discountRl.startAnimation(localAlphaAnimation);
				goodsDetailActivity.discountRl.setVisibility(View.VISIBLE);

				goodsDetailActivity.discountBgRl
						.startAnimation(localAlphaAnimation);
				goodsDetailActivity.discountBgRl.setVisibility(View.VISIBLE);
			}

			else {

				// The fade-out runs only while the bar is shown, so later scroll
				// events do not restart it.
				if (goodsDetailActivity.discountRl.isShown()) {
					AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F,
							0.0F);
					localAlphaAnimation.setDuration(1000L);
					goodsDetailActivity.discountRl.startAnimation(localAlphaAnimation);
					goodsDetailActivity.discountRl.setVisibility(View.GONE);

					goodsDetailActivity.discountBgRl
							.startAnimation(localAlphaAnimation);
					goodsDetailActivity.discountBgRl.setVisibility(View.GONE);
				}
			}
		}
	}
}
