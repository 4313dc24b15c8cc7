/*
 * Handles a pulled page of the worth-buying list. The refresh flag, fixed when loadPage builds the
 * callback, only decides the success toast. Success hides the error tips, ends the pull indicator,
 * stores totalPage and either replaces or extends the goods. Failure logs, ends the indicator and
 * shows a toast, keeping the current list.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

/**
 * 值得买的商品翻页
 */
class WorthToBuyPageCallback extends ApiCallback {

    final WorthToBuyFragment fragment;
    private final boolean refresh;

    WorthToBuyPageCallback(WorthToBuyFragment fragment, Context context, Class callbackClass,
            boolean refresh) {
        super(context, callbackClass);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void success(Object unit) {
        // Expects a GoodsListPageUnit; any other type fails the cast.
        handleSuccess((GoodsListPageUnit)unit);
    }

    public void handleSuccess(GoodsListPageUnit result) {
        super.success(result);
        if (refresh) {
            Toast.makeText(fragment.getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
        }
        // 隐藏加载错误
        fragment.showErrorTips(false);
        // 停止刷新
        fragment.completeRefresh();
        // 当前总页数
        fragment.totalPage = result.getTotalpage();
        // 判断是否为空
        if (fragment.totalPage == 0) {
            fragment.nothingTipsIv.setVisibility(View.VISIBLE);
        } else {
            fragment.nothingTipsIv.setVisibility(View.GONE);
        }
        // 如果是第一页数据 ,则清除之前的数据
        if (result.getPage() == 1) {
            // The server's page number decides: a page 1 result clears the old goods first, so a
            // refresh replaces the list, while pages 2 and later are appended.
            fragment.goodsList.clear();
        }
        fragment.goodsList.addAll(result.getList());
        fragment.adapter.notifyDataSetChanged();

    }

    @Override
    public void error(int errorCode, String errorMessage) {
        Log.e("值得买翻页错误", errorMessage);
        super.error(errorCode, errorMessage);
        // 停止刷新
        fragment.completeRefresh();
        Toast.makeText(fragment.getActivity(), "拉取数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void start() {
        fragment.errorTipsLayout.setVisibility(View.GONE);
        super.start();
    }

}
