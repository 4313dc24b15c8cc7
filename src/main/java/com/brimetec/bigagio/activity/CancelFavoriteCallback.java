/*
 * Handles the reply to removing an item from favorites: success casts the payload to Integer, and
 * errors are logged before the base handling runs.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

class CancelFavoriteCallback extends
        ApiCallback {
    final GoodsDetailActivity activity;


    CancelFavoriteCallback(GoodsDetailActivity activity, Context context,
                                      Class<Integer> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object obj) {
        onCancelFavoriteSuccess((Integer) obj);
    }

    public void onCancelFavoriteSuccess(Integer res) {
        super.success(res);
        // Only a result of 1 counts as removed and clears the icon's selected state; any other
        // value leaves the icon as it was.
        if (res == 1) {
            activity.addToCartIv.setSelected(false);

        }

    }

    @Override
    public void error(int code, String message) {
        Log.e("详情页取消收藏失败", message + "");
        super.error(code, message);
    }

}
