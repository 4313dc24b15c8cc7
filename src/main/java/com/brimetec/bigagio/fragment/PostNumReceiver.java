/*
 * Local broadcast receiver registered by MyRebateHistoryFragment. When the intent action matches
 * the registered filter string, it reloads the fragment's first page of rebate orders.
 */
package com.brimetec.bigagio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PostNumReceiver extends BroadcastReceiver {

	MyRebateHistoryFragment owner;

	PostNumReceiver(MyRebateHistoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("intent_action_post_num".equals(intent.getAction())) {
			owner.loadFirstPage();
		}
	}
}
