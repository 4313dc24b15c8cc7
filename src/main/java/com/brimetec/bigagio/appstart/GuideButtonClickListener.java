/*
 * Handles both start controls of the guide screen in the same way. Each one finishes the guide and
 * launches the main index screen. Clicks on views with any other id do nothing.
 */
package com.brimetec.bigagio.appstart;

import android.annotation.SuppressLint;
import android.view.View;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.index.IndexActivity1;

class GuideButtonClickListener  implements View.OnClickListener{
	final GuideActivity guideActivity;

	GuideButtonClickListener(GuideActivity activity) {
		this.guideActivity = activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startBtn_rl:
			this.guideActivity.finish();
			this.guideActivity.launch(IndexActivity1.class);
			break;
		case R.id.startBtn:
			this.guideActivity.finish();
			this.guideActivity.launch(IndexActivity1.class);
			break;
		}
	}
}
