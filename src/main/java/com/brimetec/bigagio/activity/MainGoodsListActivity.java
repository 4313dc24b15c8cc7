/*
 * Shows a goods list in four sort tabs: time, hot, price and discount. Each tab is a
 * GoodsListFragment that gets a copy of the launching intent's extras plus "sortIndex" 0–3.
 * parseArguments reads "type" and "isAd" to set the title and may hide the tab bar. A one-time
 * overlay appears on the very first launch, and the flag for it is kept in shared preferences. Tab
 * changes show or hide the price tab's sort icon and report the new tab index to ActionTracker.
 */
package com.brimetec.bigagio.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.fragment.GoodsListFragment;
import com.brimetec.bigagio.fragment.YinFragmentTabHost;
import com.brimetec.bigagio.tool.ActionTracker;
import com.umeng.analytics.MobclickAgent;

public class MainGoodsListActivity extends BaseActivity implements
		TabHost.OnTabChangeListener {

	private String title;
	private ImageView backIcon;
	private RelativeLayout backLayout;
	private TextView titleText;
	private String[] tabTitles = { "时间", "热门", "价格", "折扣" };
	private String[] tabKeys = { "time", "hot", "price", "discount" };
	private View[] tabViews;
	private Bundle[] tabArgs;
	private YinFragmentTabHost tabHost;
	private TabWidget tabWidget;
	private RelativeLayout rootLayout;
	private boolean isAd = false;
	private String noteId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_goodslist2);
		Bundle args = getIntent().getExtras();
		// Without extras there is nothing to list, so the screen closes before any view setup and
		// the later methods never see a null Bundle.
		if (args == null) {
			finish();
			return;
		}
		// initViews must run before parseArguments, which uses the titleText and tabWidget fields
		// assigned there.
		initViews(args);
		parseArguments(args);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainGoodsListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainGoodsListActivity");
		MobclickAgent.onPause(this);
	}

	private void initViews(Bundle args) {
		setViewHeightRatio(findViewById(R.id.main_goodslist_titlebar));
		// initialize common title
		rootLayout = (RelativeLayout) findViewById(R.id.inflater_mg_rl);
		rootLayout.setOnClickListener(new HideOnClickListener(this));
		// isFirstLaunch also clears the stored flag, so the overlay is visible only on the first
		// creation of this screen; later creations get GONE.
		rootLayout.setVisibility(isFirstLaunch() ? View.VISIBLE : View.GONE);

		backIcon = (ImageView) findViewById(R.id.title_back_ib);
		backIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setOnClickListener(new MainGoodsBackClickListener(this));
		titleText = (TextView) findViewById(R.id.public_title_tv);

		tabHost = (YinFragmentTabHost) findViewById(R.id.yin_tab_host);
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		tabHost.setOnTabChangedListener(this);
		tabWidget = tabHost.getTabWidget();
		initTabViews();
		initTabArgs(args);
		tabHost.addTab(
				tabHost.newTabSpec(tabKeys[0])
						.setIndicator(tabViews[0]),
				GoodsListFragment.class, tabArgs[0]);
		tabHost.addTab(
				tabHost.newTabSpec(tabKeys[1])
						.setIndicator(tabViews[1]),
				GoodsListFragment.class, tabArgs[1]);
		tabHost.addTab(
				tabHost.newTabSpec(tabKeys[2])
						.setIndicator(tabViews[2]),
				GoodsListFragment.class, tabArgs[2]);
		tabHost.addTab(
				tabHost.newTabSpec(tabKeys[3])
						.setIndicator(
								tabViews[3]),
				GoodsListFragment.class,
				tabArgs[3]);
	}

	private void initTabArgs(Bundle args) {
		tabArgs = new Bundle[4];

		for (int i = 0; i < 4; i++) {
			// The copy constructor gives each tab its own Bundle, so putting sortIndex does not
			// overwrite the other tabs' value or the intent extras; e.g. tab 2 holds every extra
			// plus sortIndex = 2.
			Bundle tabBundle = new Bundle(args);
			tabBundle.putInt("sortIndex", i);
			tabArgs[i] = tabBundle;
		}
	}

	private void initTabViews() {
		tabViews = new View[4];
		LayoutInflater layoutInflater = getLayoutInflater();
		for (int i = 0; i < 4; i++) {
			View tabView = layoutInflater.inflate(
					R.layout.main_goodslist_top_tab_item, null);
			TextView tabText = (TextView) tabView
					.findViewById(R.id.top_tab_item_tv);
			tabText.setText(tabTitles[i]);
			// the price tab shows a sort-direction icon
			if (i == 2) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.sort_price_selector);
				drawable.setBounds(0, 0, scaleWidth(6), scaleWidth(16));
				tabText.setCompoundDrawablePadding(scaleWidth(5));
				tabText.setCompoundDrawables(null, null, drawable, null);
			}
			tabViews[i] = tabView;
		}
	}

	/**
	 * Reads "isFirstMg" from the "first" preferences, defaulting to true; the first call writes
	 * false with a synchronous commit, so every later call returns false.
	 */
	public boolean isFirstLaunch() {
		SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
		boolean isFirst = preferences.getBoolean("isFirstMg", true);
		if (isFirst) {
			preferences.edit().putBoolean("isFirstMg", false).commit();
		} 
		return isFirst;
	}

	private void parseArguments(Bundle args) {
		// type defaults to 2, which matches no case, so the title stays empty. Case 0 uses noteid
		// and typeid_title, case 1 shows the search word and hides the tabs, and case 3 shows
		// brandid_title.
		int type = args.getInt("type", 2);
		isAd = args.getBoolean("isAd", false);
		// An ad listing hides the tab bar whatever its type.
		if (isAd) {
			tabWidget.setVisibility(View.GONE);
		}
		switch (type) {
		case 0:
			noteId = args.getString("noteid");
			title = args.getString("typeid_title");
			titleText.setText(title);
			break;
		case 1:
			title = args.getString("searchWord");
			titleText.setText(title);
			tabWidget.setVisibility(View.GONE);
			break;
		case 3:
			title = args.getString("brandid_title");
			titleText.setText(title);
			break;
		default:
			break;
		}

	}

	@Override
	public void onTabChanged(String tabId) {
		// The price tab keeps one right-hand drawable. Instead of removing it, its bounds shrink
		// to 0×0 when another tab is selected and return to the scaled 6×16 when price is
		// selected. It is set again afterwards so the TextView picks up the new bounds.
		TextView priceView = (TextView) tabViews[2]
				.findViewById(R.id.top_tab_item_tv);
		Drawable[] drawables = priceView.getCompoundDrawables();
		if (tabKeys[2].equals(tabId)) {
			drawables[2].setBounds(0, 0, scaleWidth(6), scaleWidth(16));
		} else {
			drawables[2].setBounds(0, 0, 0, 0);
		}
		priceView.setCompoundDrawables(null, null, drawables[2], null);
		// The index reported is the tab host's current tab, 0–3 in tabKeys order.
		ActionTracker.trackTabChange(this, tabHost.getCurrentTab());
	}
}
