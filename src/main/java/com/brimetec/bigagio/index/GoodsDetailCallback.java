/*
 * Receives the result of a commodity lookup started from a deep link and opens the goods detail
 * screen for it. success casts the result to GoodsUnit1 and hands it to startGoodsDetail. That
 * method runs the base class's success handling, copies the goods fields into Intent extras and
 * starts GoodsDetailActivity from the owning activity. Errors go straight to the base class.
 */
package com.brimetec.bigagio.index;

import android.content.Context;
import android.content.Intent;

import com.brimetec.bigagio.activity.GoodsDetailActivity;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsUnit1;

class GoodsDetailCallback extends ApiCallback {
	final IndexActivity1 activity;

	GoodsDetailCallback(IndexActivity1 indexActivity1, Context context, Class unitClass) {
		super(context, unitClass);
		this.activity = indexActivity1;
	}

	@Override
	public void success(Object object) {
		// The cast holds only when the callback was built with GoodsUnit1.class, as the index
		// activity does; another unit class would throw ClassCastException here.
		GoodsUnit1 unit = (GoodsUnit1) object;
		startGoodsDetail(unit);
	}
	
	public void startGoodsDetail(GoodsUnit1 goods) {
        // The base success handling runs before the intent is built, so it has already happened if
        // a getter below throws.
        super.success(goods);
        Intent intent = new Intent();
        intent.putExtra("goodsId", goods.getID());
        intent.putExtra("url", goods.getUrl());
        intent.putExtra("price", goods.getPrice());
        intent.putExtra("isPromotion", goods.getIsPromotion());
        intent.putExtra("isCollection", goods.getIsCollection());
        intent.putExtra("discount", goods.getDiscount());
        intent.putExtra("endTime", goods.getEndTime());
        intent.putExtra("SourceType", goods.getSourceType());
        intent.putExtra("goodsTitle", goods.getTitle());
        intent.putExtra("originPrice", goods.getOriginalPrice());
        intent.putExtra("imgUrl", goods.getImageUrl());
        intent.setClass(activity, GoodsDetailActivity.class);
        activity.startActivity(intent);
    }

	@Override
	public void error(int rc, String rm) {
		super.error(rc, rm);
	}
}
