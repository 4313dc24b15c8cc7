/*
 * Handles the first load of the favourites list. start hides the error tips before the request
 * goes out. Success shows the page of favourites. An error logs the message, ends the
 * pull-to-refresh state and shows the tips.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

class FavouritesLoadCallback extends ApiCallback {
	final FavouritesActivity favouritesActivity;

	FavouritesLoadCallback(FavouritesActivity favouritesActivity,
			Context context,
			Class type,
			boolean showLoading, String loadingMessage) {
		super(context, type, showLoading, loadingMessage);
		this.favouritesActivity = favouritesActivity;
	}

	public void success(Object object) {
		// The base class hands over an untyped object, and this cast depends on the type class
		// given to the constructor.
		handleSuccess((GoodsListPageUnit) object);
	}

	public void handleSuccess(GoodsListPageUnit unit) {
		super.success(unit);
		// showErrorTips gets false on success and true on error, so both paths pass through it.
		this.favouritesActivity.showFavourites(unit);
		this.favouritesActivity.showErrorTips(false);
	}

	public void error(int code, String message) {
		Log.e("请求用户收藏列表失败", message);
		super.error(code, message);
		// Only the error path calls finishRefresh.
		this.favouritesActivity.finishRefresh();
		this.favouritesActivity.showErrorTips(true);
	}

	public void start() {
		// Hidden before super.start, so a tip left over from an earlier failure does not stay
		// visible during the new request.
		this.favouritesActivity.errorTipsLayout.setVisibility(View.GONE);
		super.start();
	}
}
