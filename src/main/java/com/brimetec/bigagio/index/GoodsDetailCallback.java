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
		GoodsUnit1 unit = (GoodsUnit1) object;
		startGoodsDetail(unit);
	}
	
	public void startGoodsDetail(GoodsUnit1 unit1) {
        super.success(unit1);
        Intent intent2 = new Intent();
        intent2.putExtra("goodsId", unit1.getID());
        intent2.putExtra("url", unit1.getUrl());
        intent2.putExtra("price", unit1.getPrice());
        intent2.putExtra("isPromotion", unit1.getIsPromotion());
        intent2.putExtra("isCollection", unit1.getIsCollection());
        intent2.putExtra("discount", unit1.getDiscount());
        intent2.putExtra("endTime", unit1.getEndTime());
        intent2.putExtra("SourceType", unit1.getSourceType());
        intent2.putExtra("goodsTitle", unit1.getTitle());
        intent2.putExtra("originPrice", unit1.getOriginalPrice());
        intent2.putExtra("imgUrl", unit1.getImageUrl());
        intent2.setClass(activity, GoodsDetailActivity.class);
        activity.startActivity(intent2);
    }

	@Override
	public void error(int rc, String rm) {
		super.error(rc, rm);
	}
}
