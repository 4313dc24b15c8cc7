/*
 * Receives the server reply to uploading a payment order number found in the detail WebView. The
 * Integer result and any error code and message are only logged, and nothing is shown to the user.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

class UploadOrderNumCallback extends
        ApiCallback {
    final GoodsDetailActivity activity;

    UploadOrderNumCallback(GoodsDetailActivity act, Context ctx,
                                    Class<Integer> cls) {
        super(ctx, cls);
        activity = act;
    }

    @Override
    public void success(Object obj) {
        onUploadOrderNumSuccess((Integer) obj);
    }

    public void onUploadOrderNumSuccess(Integer res) {
        super.success(res);
        Log.e("uploadUserOrderNum", "" + res);

    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
        Log.e("error", "上传订单号失败" + code + " " + message);
    }

}
