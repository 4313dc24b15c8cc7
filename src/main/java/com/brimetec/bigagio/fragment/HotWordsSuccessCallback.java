/*
 * Handles hot-words requests for later pages, made by the change button. It acts as the first-load
 * callback does and differs only in the log tag on error.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.HotWordsUnit;

/**
 * 请求热门关键词回调
 */
class HotWordsSuccessCallback extends ApiCallback {

    final SearchHotkeyFragment fragment;

    HotWordsSuccessCallback(SearchHotkeyFragment fragment, Context context, Class callbackClass) {
        super(context, callbackClass);
        this.fragment = fragment;
    }

    @Override
    public void success(Object unit) {
        // Expects the parsed result to be a HotWordsUnit; any other type fails this cast.
        handleSuccess((HotWordsUnit)unit);
    }

    public void handleSuccess(HotWordsUnit hotWordsUnit) {
        super.success(hotWordsUnit);
        fragment.onHotWordsLoaded(hotWordsUnit);
    }

    @Override
    public void error(int errorCode, String errorMessage) {
        super.error(errorCode, errorMessage);
        Log.e("请求热门关键字失败", errorCode + "");
    }

}
