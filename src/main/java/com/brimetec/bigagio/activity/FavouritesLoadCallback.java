package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

/**
 * Handles the first load of the favourites list.
 */
class FavouritesLoadCallback extends ApiCallback {
	final FavouritesActivity favouritesActivity;

	FavouritesLoadCallback(FavouritesActivity paramFavouritesActivity,
			Context paramContext,
			Class goodsListPageUnitClass,
			boolean paramBoolean, String paramString) {
		super(paramContext, goodsListPageUnitClass, paramBoolean, paramString);
		this.favouritesActivity = paramFavouritesActivity;
	}

	public void success(Object paramObject) {
		handleSuccess((GoodsListPageUnit) paramObject);
	}

	public void handleSuccess(GoodsListPageUnit paramGoodsListPageUnit) {
		super.success(paramGoodsListPageUnit);
		// showErrorTips gets false on success and true on error, so both paths pass through it.
		this.favouritesActivity.showFavourites(paramGoodsListPageUnit);
		this.favouritesActivity.showErrorTips(false);
	}

	public void error(int paramInt, String paramString) {
		Log.e("请求用户收藏列表失败", paramString);
		super.error(paramInt, paramString);
		// Only the error path calls finishRefresh.
		this.favouritesActivity.finishRefresh();
		this.favouritesActivity.showErrorTips(true);
	}

	public void start() {
		// Hides the error tips before each request starts, so an old failure does not stay on
		// screen.
		this.favouritesActivity.errorTipsLayout.setVisibility(View.GONE);
		super.start();
	}
}
