/*
 * Handles requests for further goods pages. Success passes the page to onMoreData, and failure
 * logs the code and passes the server message to onLoadError. Unlike GoodsInitCallback it changes
 * no views itself and leaves that to the subclass.
 */
package com.brimetec.bigagio.fragment.base;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

/**
 * 商品列表更多回调
 *
 */
class GoodsLoadMoreCallback extends ApiCallback<GoodsListPageUnit> {
    final BaseGoodsListFragment owner;

    GoodsLoadMoreCallback(BaseGoodsListFragment owner, Context context, Class<GoodsListPageUnit> clazz,
            boolean progress) {
        super(context, clazz, progress);
        this.owner = owner;
    }

    @Override
    public void success(GoodsListPageUnit unit) {
        super.success(unit);
        owner.onMoreData(unit);
    }

    @Override
    public void error(int errorCode, String message) {
        super.error(errorCode, message);
        Log.e("goodlistFragment翻页错误", String.valueOf(errorCode));
        owner.onLoadError(message);
    }

    /**
     * Adds nothing beyond ApiCallback.start.
     */
    @Override
    public void start() {
        super.start();
    }
}
