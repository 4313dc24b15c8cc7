/*
 * Handles a first-page goods request for BaseGoodsListFragment. Before the request the loading
 * view switches to its loading state. On success the subclass gets the data through onInitialData
 * and then the waterfall is shown. On failure the code is logged, the loading view shows its error
 * state and the waterfall is hidden.
 */
package com.brimetec.bigagio.fragment.base;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;
import com.brimetec.bigagio.view.state.EmptyStateView;

/**
 * 商品列表回调
 */
class GoodsInitCallback extends ApiCallback<GoodsListPageUnit> {
    final BaseGoodsListFragment owner;
    GoodsInitCallback(BaseGoodsListFragment owner, Context context, Class<GoodsListPageUnit> clazz, boolean progress) {
        super(context, clazz, progress);
        this.owner = owner;
    }

    @Override
    public void success(GoodsListPageUnit unit) {
        super.success(unit);
        owner.onInitialData(unit);
        if (owner.waterFall != null) {
            owner.waterFall.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void error(int errorCode, String message) {
        super.error(errorCode, message);
        Log.e("横向滚动切换初始化商品列表错误", String.valueOf(errorCode));
        // Both views may be null: loadingView is cleared when the view or fragment is destroyed,
        // and waterFall may never have been assigned.
        if (owner.loadingView != null) {
            owner.loadingView.setState(EmptyStateView.STATE_ERROR);
        }
        if (owner.waterFall != null) {
            owner.waterFall.setVisibility(View.GONE);
        }
    }

    @Override
    public void start() {
        super.start();
        if (owner.loadingView != null) {
            owner.loadingView.setState(EmptyStateView.STATE_LOADING);
        }
    }
}
