/*
 * Answers the shop's first-page request. Before the call it hides both the list and the error
 * layout. On success it passes the result to bindData, which shows the list again. On failure it
 * logs the code and shows the error layout with its reload text.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.IntegralUnit;

/**
 * 初始化数据回调
 */
class IntegralInitCallback extends ApiCallback<IntegralUnit> {
    final IntegralExchangeFragment owner;

    IntegralInitCallback(IntegralExchangeFragment owner, Context context, Class<IntegralUnit> clazz, boolean progress, String msg) {
        super(context, clazz, progress, msg);
        this.owner = owner;
    }

    @Override
    public void success(IntegralUnit unit) {
        super.success(unit);
        owner.bindData(unit);
    }

    @Override
    public void error(int errorCode, String message) {
        super.error(errorCode, message);
        Log.e("请求初始化商品列表错误", String.valueOf(errorCode));
        owner.showLoadError(true);
    }

    @Override
    public void start() {
        owner.listView.setVisibility(View.GONE);
        owner.loadErrorLayout.setVisibility(View.GONE);
        super.start();
    }
}
