/*
 * Result handler for uploading an order number from the web view. It changes no UI and, after base
 * ApiCallback handling, only logs the result, or the error code and message, at error level.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

class ZoeUploadOrderNumCallback extends ApiCallback {

    final MyZoeWebviewActivity activity;

    ZoeUploadOrderNumCallback(MyZoeWebviewActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object rs) {
        onOrderNumUploaded((Integer) rs);
    }

    public void onOrderNumUploaded(Integer result) {
        super.success(result);
        Log.e("uploadUserOrderNum", "" + result);
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        Log.e("error", "上传订单号失败" + errorCode + " " + errorMsg);
    }
}
