/*
 * Handles the first-page response of the worth-buying list. Success stores totalPage, shows the
 * empty tip when it is 0, replaces the goods, refreshes the adapter and hides the error tips.
 * Failure logs, ends the pull indicator and shows the error tips. start hides the error layout
 * before the base start runs.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

/**
 * 初始化值得买
 */
class WorthToBuyInitCallback extends ApiCallback {

    final WorthToBuyFragment fragment;

    WorthToBuyInitCallback(WorthToBuyFragment fragment, Context context, Class callbackClass,
            boolean hasDialog, String dialogText) {
        super(context, callbackClass, hasDialog, dialogText);
        this.fragment = fragment;
    }

    @Override
    public void success(Object unit) {
        // Expects a GoodsListPageUnit; any other type fails the cast.
        handleSuccess((GoodsListPageUnit)unit);
    }

    public void handleSuccess(GoodsListPageUnit result) {
        super.success(result);
        fragment.totalPage = result.getTotalpage();
        // 判断是否为空
        if (fragment.totalPage == 0) {
            fragment.nothingTipsIv.setVisibility(View.VISIBLE);
        } else {
            fragment.nothingTipsIv.setVisibility(View.GONE);
        }
        // 显示值得买列表
        fragment.goodsList.clear();
        // Clearing and then adding replaces the list rather than extending it, so a reload leaves
        // no old goods.
        fragment.goodsList.addAll(result.getList());
        fragment.adapter.notifyDataSetChanged();
        // 隐藏加载错误
        fragment.showErrorTips(false);
    }

    @Override
    public void error(int errorCode, String errorMessage) {
        Log.e("请求值得买列表错误", errorMessage);
        super.error(errorCode, errorMessage);
        fragment.completeRefresh();
        fragment.showErrorTips(true);
    }

    @Override
    public void start() {
        fragment.errorTipsLayout.setVisibility(View.GONE);
        super.start();
    }

}
