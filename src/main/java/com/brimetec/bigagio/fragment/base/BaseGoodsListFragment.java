/*
 * Base for goods-list fragments fed by CommodityTypeApi.getTypeCommoditiesByHot. Two callbacks
 * built in onCreate split the results. Page 1 from loadFirstPage goes through GoodsInitCallback to
 * onInitialData, and any page from loadPage goes through GoodsLoadMoreCallback to onMoreData or
 * onLoadError. Subclasses implement those three hooks and assign waterFall and loadingView, which
 * the callbacks read.
 */
package com.brimetec.bigagio.fragment.base;

import android.os.Bundle;

import com.brimetec.bigagio.api.CommodityTypeApi;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;
import com.landetro.views.picturewall.WaterFall;

/**
 * 商品列表基类
 *
 */
public abstract class BaseGoodsListFragment extends StatusFragment {
    /**
     * 瀑布流视图
     */
    public WaterFall waterFall;

    private ApiCallback<GoodsListPageUnit> initCallback;
    private ApiCallback<GoodsListPageUnit> pageCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCallbacks();
    }

    private void initCallbacks() {
        initCallback = new GoodsInitCallback(this, getActivity(), GoodsListPageUnit.class, false);
        pageCallback = new GoodsLoadMoreCallback(this, getActivity(), GoodsListPageUnit.class, false);
    }

    /**
     * 初始化商品数据
     */
    public void loadFirstPage(String intent, String order) {
		CommodityTypeApi.getTypeCommoditiesByHot(initCallback, intent, order, 1);
    }

    /**
     * 加载指定页的商品
     */
    public void loadPage(String intent, String order,int page) {
    	// Page numbers start at 1, as in loadFirstPage; the caller keeps track of which page comes
    	// next.
    	CommodityTypeApi.getTypeCommoditiesByHot(pageCallback, intent, order, page);
    }

    protected abstract void onInitialData(GoodsListPageUnit unit);

    protected abstract void onMoreData(GoodsListPageUnit unit);
    protected abstract void onLoadError(String errorMsg);
}
