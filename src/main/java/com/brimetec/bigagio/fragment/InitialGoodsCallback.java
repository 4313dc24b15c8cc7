/*
 * Handles the first load and retries for GoodsListFragment. start hides the grid and the error
 * layout before calling the base start. success fills the first page and then shows the grid;
 * error swaps in the error layout.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

class InitialGoodsCallback extends ApiCallback<GoodsListPageUnit> {

	GoodsListFragment owner;

	InitialGoodsCallback(GoodsListFragment owner, Context context,
			Class<GoodsListPageUnit> pageUnitClass, boolean isCancelable,
			String message) {
		super(context, pageUnitClass, isCancelable, message);
		this.owner = owner;
	}

	@Override
	public void start() {
		
		// Both views are hidden so that neither old content nor an old error shows while the
		// request runs.
		owner.waterFall.setVisibility(View.GONE);
		owner.loadErrorLayout.setVisibility(View.GONE);
		super.start();
		
	}

	@Override
	public void success(GoodsListPageUnit result) {
		
		onInitialLoaded(result);
	}

	public void onInitialLoaded(GoodsListPageUnit result) {
		super.success(result);
		
		owner.showFirstPage(result);
		
		owner.showLoadError(false);
	}

	@Override
	public void error(int statusCode, String rawMessage) {
		super.error(statusCode, rawMessage);
		Log.e("请求初始化商品列表错误", statusCode + "");
		
		owner.showLoadError(true);
	}

}
