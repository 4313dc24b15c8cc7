/*
 * Applies one fetched goods page to GoodsListFragment, reached through the paging callback's owner
 * field. GoodsPageCallback posts it on the main looper 500 ms after the response, after the
 * refresh indicator is stopped.
 */
package com.brimetec.bigagio.fragment;

import android.widget.Toast;

import com.brimetec.bigagio.unit.GoodsListPageUnit;

class ApplyGoodsPageRunnable implements Runnable {

	GoodsPageCallback owner;
	private final GoodsListPageUnit unit;

	ApplyGoodsPageRunnable(GoodsPageCallback owner, GoodsListPageUnit result) {

		this.owner = owner;
		this.unit = result;
	}

	@Override
	public void run() {
		if (unit.getList() != null) {
			// Page 1 replaces the adapter contents and later pages are appended, so a refresh does
			// not duplicate items.
			if (unit.getPage() == 1) {
				owner.owner.adapter.clearGoods();
			}
			owner.owner.adapter.appendGoods(unit.getList());
		}

		// A refresh reattaches the adapter and re-enables load more unless there is a single page.
		if (owner.owner.isRefresh) {
			owner.owner.waterFall.setAdapter(owner.owner.adapter);
			
			if(owner.owner.totalPage != 1){
				owner.owner.waterFall.enableLoadMore();
			}
			
			Toast.makeText(owner.owner.getActivity(), "刷新成功",
					Toast.LENGTH_SHORT).show();
			owner.owner.waterFall.resetLayoutHeight();
			
		} else {
			owner.owner.adapter.notifyDataSetChanged();
		}
	}

}
