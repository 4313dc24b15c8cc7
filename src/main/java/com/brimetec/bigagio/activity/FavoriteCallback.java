/*
 * Mirrors the cancel-favorite callback. A successful reply of 1 marks the detail screen's favorite
 * icon as selected, and any other value leaves it unchanged. Errors log only the code before the
 * base handling runs.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

class FavoriteCallback extends ApiCallback {
    final GoodsDetailActivity activity;


    FavoriteCallback(GoodsDetailActivity activity, Context ctx,
                                Class<Integer> cls) {
        super(ctx, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object obj) {
        onFavoriteSuccess((Integer) obj);
    }

    public void onFavoriteSuccess(Integer res) {
        super.success(res);
        if (res == 1) {
            activity.addToCartIv.setSelected(true);
        }

    }

    @Override
    public void error(int code, String message) {
        Log.e("详情页收藏失败", code + "");
        super.error(code, message);
    }

}
