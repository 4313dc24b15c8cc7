/*
 * Behaves the same as ZoeUploadOrderNumCallback: base handling runs first, then the result, or the
 * error code and message, is logged at error level, and no UI is touched.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

class ZoeUploadOrderNumFallbackCallback extends ApiCallback {

    final MyZoeWebviewActivity activity;

    ZoeUploadOrderNumFallbackCallback(MyZoeWebviewActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object rs) {
        onOrderNumUploadedFallback((Integer) rs);
    }

    public void onOrderNumUploadedFallback(Integer result) {
        super.success(result);
        // The tag matches the other upload callback's, so results from both appear under one log
        // filter.
        Log.e("uploadUserOrderNum", "" + result);
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        Log.e("error", "上传订单号失败" + errorCode + " " + errorMsg);
    }
}
