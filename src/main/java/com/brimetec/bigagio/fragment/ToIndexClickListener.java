/*
 * Sends the user from an empty rebate list to IndexActivity1 with a type extra of 10, then closes
 * the current activity.
 */
package com.brimetec.bigagio.fragment;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.index.IndexActivity1;

class ToIndexClickListener implements View.OnClickListener {
	final MyRebateOrderFragment fragment;

	ToIndexClickListener(MyRebateOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// 跳往首页
		Intent intent = new Intent(fragment.getActivity(),IndexActivity1.class);
		intent.putExtra("type", 10);
		fragment.startActivity(intent);
		// Finishing after startActivity removes the hosting activity from the back stack; the
		// fragment must still be attached here.
		fragment.getActivity().finish();

	}

}
