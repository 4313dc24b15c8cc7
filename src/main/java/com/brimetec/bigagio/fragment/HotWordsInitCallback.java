/*
 * Handles the first hot-words request, the one for page 1 made when the view is created. On
 * success it hands the result to SearchHotkeyFragment.onHotWordsLoaded after the base handling.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.HotWordsUnit;

/**
 * 请求初始化热词回调
 */
class HotWordsInitCallback extends ApiCallback {

    final SearchHotkeyFragment fragment;

    HotWordsInitCallback(SearchHotkeyFragment fragment, Context context, Class callbackClass) {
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
        Log.e("初始化热门关键字失败", errorCode + "");
    }

}
