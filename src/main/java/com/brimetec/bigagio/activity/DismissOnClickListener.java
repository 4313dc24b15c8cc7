/*
 * Hides whichever view was clicked, using GONE so that it no longer takes up layout space.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final GoodsDetailActivity goodsDetailActivity;

	DismissOnClickListener(GoodsDetailActivity goodsDetailActivity) {
		this.goodsDetailActivity = goodsDetailActivity;
	}

	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
