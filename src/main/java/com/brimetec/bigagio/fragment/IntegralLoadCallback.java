/*
 * Answers page requests from loadPage. Success shows a toast only when refreshing marks a
 * pull-down, then hands the page to appendGoods, which replaces or extends the list by page
 * number. Failure logs the code and stops the refresh spinner, leaving the list as it was.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.IntegralUnit;

/**
 * 加载数据的回调
 * @ClassName: IntegralLoadCallback
 *
 */
class IntegralLoadCallback extends ApiCallback<IntegralUnit> {
    final IntegralExchangeFragment owner;

    IntegralLoadCallback(IntegralExchangeFragment owner, Context context, Class<IntegralUnit> clazz) {
        super(context, clazz);
        this.owner = owner;
    }

    @Override
    public void success(IntegralUnit unit) {
        super.success(unit);
        if (owner.refreshing) {
            Toast.makeText(owner.getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
        }
        owner.appendGoods(unit);
    }

    @Override
    public void error(int errorCode, String message) {
        super.error(errorCode, message);
        Log.e("翻页错误", String.valueOf(errorCode));
        owner.stopRefresh();
    }
}
