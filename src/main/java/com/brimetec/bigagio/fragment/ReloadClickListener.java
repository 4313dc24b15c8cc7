/*
 * Handles the reload button by running the fragment's page-1 load again through FirstPageCallback.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final MyRebateOrderFragment fragment;

	ReloadClickListener(MyRebateOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View reload) {
		// 获取返利订单数据失败后,点击重新加载订单数据
		fragment.loadOrders();

	}

}
