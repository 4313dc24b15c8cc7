/*
 * Click handler for the add button in the rebate history header; each click asks the owning
 * fragment to open PostOrderNumActivity.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

import com.brimetec.bigagio.activity.PostOrderNumActivity;

class AddOrderNumClickListener implements android.view.View.OnClickListener {

	MyRebateHistoryFragment owner;

	AddOrderNumClickListener(MyRebateHistoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openActivity(PostOrderNumActivity.class);
		
	}
	
}
