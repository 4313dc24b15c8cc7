/*
 * Handles the response of a goods lookup made from the web-view activity. On success the result is
 * cast to GoodsUnit1, copied field by field into an Intent, and GoodsDetailActivity is started
 * from the web-view activity. Errors only get the base ApiCallback handling.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.content.Intent;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsUnit1;

class GoodsDetailCallback extends ApiCallback {

    final MyZoeWebviewActivity activity;

    GoodsDetailCallback(MyZoeWebviewActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object rs) {
        openGoodsDetail((GoodsUnit1) rs);
    }

    public void openGoodsDetail(GoodsUnit1 result) {
        // Base success handling runs before the intent is built, so it has already happened even
        // if a getter or startActivity throws afterwards.
        super.success(result);
        Intent i = new Intent();
        i.putExtra("goodsId", result.getID());
        i.putExtra("url", result.getUrl());
        i.putExtra("price", result.getPrice());
        i.putExtra("isPromotion", result.getIsPromotion());
        i.putExtra("isCollection", result.getIsCollection());
        i.putExtra("discount", result.getDiscount());
        i.putExtra("endTime", result.getEndTime());
        i.putExtra("SourceType", result.getSourceType());
        i.putExtra("goodsTitle", result.getTitle());
        i.putExtra("originPrice", result.getOriginalPrice());
        i.putExtra("imgUrl", result.getImageUrl());
        i.setClass(activity, GoodsDetailActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
    }
}
