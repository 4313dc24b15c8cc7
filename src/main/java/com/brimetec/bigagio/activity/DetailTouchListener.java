/*
 * Passes every touch to the activity's gesture detector and returns false. The event stays
 * unconsumed, so the touched view still handles it.
 */
package com.brimetec.bigagio.activity;

import android.view.MotionEvent;
import android.view.View;

	class DetailTouchListener implements View.OnTouchListener {
		final GoodsDetailActivity goodsDetailActivity;

		DetailTouchListener(GoodsDetailActivity goodsDetailActivity) {
			this.goodsDetailActivity = goodsDetailActivity;
		}

		public boolean onTouch(View view, MotionEvent motionEvent) {
			goodsDetailActivity.gestureDetector.onTouchEvent(motionEvent);
			return false;
		}
	};
