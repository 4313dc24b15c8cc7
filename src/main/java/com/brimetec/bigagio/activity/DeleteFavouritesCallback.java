/*
 * Receives the batch-remove reply and returns the favourites screen to browse mode. It reaches the
 * activity through the confirm listener and that listener's parent click listener.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;

/**
 * After a successful batch delete, leaves edit mode as FavouritesCancelEditClickListener does.
 */
class DeleteFavouritesCallback extends ApiCallback {
	/**
	 * Path back to the activity: parentCallback.parentListener.favouritesActivity.
	 */
	final DeleteConfirmListener parentCallback;

	DeleteFavouritesCallback(DeleteConfirmListener parentCallback,
			Context context, Class t, boolean showDialog) {
		super(context, t, showDialog);

		this.parentCallback = parentCallback;
	}

	public void success(Object object) {
		// The untyped result is cast to Integer. Its value goes to the base class and is not
		// otherwise inspected.
		handleSuccess((Integer) object);

	}

	public void handleSuccess(Integer result) {
		super.success(result);

		this.parentCallback.parentListener.favouritesActivity.favouritesAdapter
				.setEditMode(false);
		// loadPage(true) reloads the list, so the removed items drop out of view.
		this.parentCallback.parentListener.favouritesActivity.loadPage(true);
		this.parentCallback.parentListener.favouritesActivity.deleteImage
				.setVisibility(View.VISIBLE);
		this.parentCallback.parentListener.favouritesActivity.deleteText
				.setVisibility(View.GONE);
		this.parentCallback.parentListener.favouritesActivity.cancelText
				.setVisibility(View.GONE);
		this.parentCallback.parentListener.favouritesActivity.backImage
				.setVisibility(View.VISIBLE);
	}

	public void error(int code, String msg) {
		// On failure the screen stays in edit mode, and only the log entry and the base error
		// handling run.
		Log.e("喜欢页批量取消收藏失败", msg + "");
		super.error(code, msg);
	}

}
