/*
 * Shows the browsing history: the screen supplies the title bar and puts a SearchHistoryFragment
 * into container_fl. A tap on the back layout performs the normal back action.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.fragment.SearchHistoryFragment;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private RelativeLayout backLayout;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		initViews();
		// The fragment is added to container_fl in every onCreate call, after the views are bound.
		getSupportFragmentManager().beginTransaction().add(R.id.container_fl, SearchHistoryFragment.newInstance()).commit();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.title_back_ib);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleView = (TextView) findViewById(R.id.public_title_tv);
		titleView.setText("浏览记录");
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_rl:
			onBackPressed();
			break;
		}
	}
}
