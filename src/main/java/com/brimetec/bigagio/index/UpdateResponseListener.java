/*
 * Update-check listener the index screen gives to the update agent; every status reaches the
 * default case and returns, so no result triggers any action.
 */
package com.brimetec.bigagio.index;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
	final IndexActivity1 activity;

	UpdateResponseListener(IndexActivity1 indexActivity1) {
		super();
		this.activity = indexActivity1;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		default:
			return;
		}
	}
}
