/*
 * Opens the rebate help page in MyZoeWebviewActivity when the list header's help row is tapped,
 * passing the page address and the title as extras.
 */
package com.brimetec.bigagio.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.activity.MyZoeWebviewActivity;

class HelpTipsClickListener implements View.OnClickListener {
	final MyRebateOrderFragment fragment;

	HelpTipsClickListener(MyRebateOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		Log.e("helpTipsHead", "helpTipsHead");
		Intent intent = new Intent();
		// The fragment must be attached, since getActivity() supplies the context.
		intent.setClass(fragment.getActivity(), MyZoeWebviewActivity.class);
		intent.putExtra("url", "http://api.shop.example/app/publice_page/?title=sys_back_integral");
		intent.putExtra("title", "订单返利");
		fragment.startActivity(intent);

	}

}
