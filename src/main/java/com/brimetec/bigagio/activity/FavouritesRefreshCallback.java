package com.brimetec.bigagio.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

/**
 * Handles a refresh of the favourites list. Unlike the load callback, success also calls
 * finishRefresh and uses appendFavourites.
 */
class FavouritesRefreshCallback extends ApiCallback {
	final FavouritesActivity favouritesActivity;
	/**
	 * When true, a short toast confirms a successful refresh.
	 */
	private final boolean showToast;

	FavouritesRefreshCallback(FavouritesActivity favouritesActivity,
			Context context, Class t, boolean showToast) {
		super(context, t);

		this.favouritesActivity = favouritesActivity;
		this.showToast = showToast;
	}

	public void success(Object object) {
		handleSuccess((GoodsListPageUnit) object);
	}

	public void handleSuccess(GoodsListPageUnit unit) {
		super.success(unit);
		if (this.showToast) {
			Toast.makeText(this.favouritesActivity, "刷新成功", Toast.LENGTH_SHORT).show();
		}
		this.favouritesActivity.finishRefresh();
		this.favouritesActivity.appendFavourites(unit);
		this.favouritesActivity.showErrorTips(false);
	}

	public void error(int code, String message) {
		// Here finishRefresh runs before super.error, and it runs on success too.
		this.favouritesActivity.finishRefresh();
		super.error(code, message);
		this.favouritesActivity.showErrorTips(true);
	}

	public void start() {
		// Hides old error tips before the request starts.
		this.favouritesActivity.errorTipsLayout.setVisibility(View.GONE);

		super.start();
	}
}
