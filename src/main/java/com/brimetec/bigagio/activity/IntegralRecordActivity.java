/*
 * Shows the user's coin record as three tabs (all, income, expense) over a header line with the
 * available balance. Each tab is an IntegralRecordFragment, and only the "index" argument in its
 * Bundle tells them apart. The balance comes from LoginEvent on EventBus. This screen subscribes
 * only between onResume and onPause, and it asks UserSession for a refresh each time it resumes.
 * An event with no login unit triggers another refresh instead of changing the header.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.fragment.IntegralRecordFragment;
import com.brimetec.bigagio.fragment.YinFragmentTabHost;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.umeng.analytics.MobclickAgent;

public class IntegralRecordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The RECORD_ constants index tabTitles, tabKeys, tabViews and tabArgs in parallel, and match
	 * the "index" each fragment gets; e.g. RECORD_OUT = 2 selects "record_out", the third title
	 * and a Bundle with index 2.
	 */
	public static final int RECORD_ALL = 0;
	public static final int RECORD_IN = 1;
	public static final int RECORD_OUT = 2;
	private String[] tabTitles = { "全部记录", "收入记录", "支出记录" };
	private String[] tabKeys = { "record_all", "record_in", "record_out" };
	private Bundle[] tabArgs;
	private View[] tabViews;
	private YinFragmentTabHost tabHost;
	private TextView integralText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_record);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("IntegralRecordActivity");
		MobclickAgent.onResume(this);
		// Registering before the refresh below lets a LoginEvent posted in reply reach this
		// screen; the unregister in onPause keeps events from arriving while it is in the
		// background.
		EventBus.getDefault().register(this, LoginEvent.class);
		// Nothing else sends this screen its first login event: ask for the user's record.
		UserSession.getInstance(this).refreshUserInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("IntegralRecordActivity");
		MobclickAgent.onPause(this);
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		setViewHeightRatio(findViewById(R.id.integral_record_title));
		// initialize common title
		ImageView backIcon = (ImageView) findViewById(R.id.title_back_ib);
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		TextView titleText = (TextView) findViewById(R.id.public_title_tv);

		backIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout.setOnClickListener(this);
		titleText.setText("金币记录");

		integralText = (TextView) findViewById(R.id.integral_record_integral);

		tabHost = (YinFragmentTabHost) findViewById(R.id.yin_tab_host);
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		// initialize fragment tabs
		initTabViews();
		initTabArgs();
		tabHost.addTab(
				tabHost.newTabSpec(tabKeys[RECORD_ALL]).setIndicator(
						tabViews[RECORD_ALL]), IntegralRecordFragment.class,
				tabArgs[RECORD_ALL]);
		tabHost.addTab(
				tabHost.newTabSpec(tabKeys[RECORD_IN]).setIndicator(
						tabViews[RECORD_IN]), IntegralRecordFragment.class,
				tabArgs[RECORD_IN]);
		tabHost.addTab(
				tabHost.newTabSpec(tabKeys[RECORD_OUT]).setIndicator(
						tabViews[RECORD_OUT]), IntegralRecordFragment.class,
				tabArgs[RECORD_OUT]);
	}

	private void initTabViews() {
		tabViews = new View[3];

		LayoutInflater layoutInflater = getLayoutInflater();
		// The count 3 must match the three RECORD_ constants and the lengths of tabTitles and
		// tabKeys.
		for (int i = 0; i < 3; i++) {
			View tabView = layoutInflater.inflate(
					R.layout.main_goodslist_top_tab_item, null);
			TextView tabText = (TextView) tabView
					.findViewById(R.id.top_tab_item_tv);
			tabText.setText(tabTitles[i]);
			tabViews[i] = tabView;
		}
	}

	private void initTabArgs() {
		tabArgs = new Bundle[3];
		for (int i = 0; i < 3; i++) {
			Bundle args = new Bundle();
			// The value stored is the loop index, so it equals the RECORD_ constant of the same
			// tab.
			args.putInt("index", i);
			tabArgs[i] = args;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_rl:
			onBackPressed();
			break;
		}
	}

	/**
	 * EventBus delivers this on the main thread, so the TextView can be updated directly. A null
	 * login unit means there is no user data yet, so another refresh is requested and the shown
	 * balance is left as it is.
	 */
	public void onEventMainThread(LoginEvent event) {
		UserLoginUnit userLoginUnit = event.getUserLoginUnit();
		if (userLoginUnit == null) {
			UserSession.getInstance(this).refreshUserInfo();
		} else if (integralText != null) {
			// The resource string is formatted with the integral value and then parsed as HTML, so
			// markup in the resource is rendered rather than shown as tags.
			integralText.setText(Html.fromHtml(getString(
					R.string.integral_record_available,
					userLoginUnit.getIntegral())));
		}
	}

}
