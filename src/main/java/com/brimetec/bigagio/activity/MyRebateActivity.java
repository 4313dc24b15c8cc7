/*
 * Shows the user's rebate screen: a title bar with a back control and a right-hand bind-order
 * control, above a three-page pager linked to a tab indicator. initViews connects the pager to
 * TabPagerAdapter. The fixed tabTitles array drives both the page count and the tab labels, while
 * getItem builds the fragment for each position. onResume and onPause report page start and end to
 * MobclickAgent under this activity's name.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.fragment.BaseFragment;
import com.brimetec.bigagio.fragment.MyRebateHistoryFragment;
import com.brimetec.bigagio.fragment.MyRebateOrderFragment;
import com.brimetec.bigagio.view.ViewPager;
import com.brimetec.bigagio.viewpagerindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

public class MyRebateActivity extends BaseActivity {
	private TextView rightTitleText;
	/**
	 * Its length fixes the page count in getCount, and getPageTitle labels tabs by index, so the
	 * order here lines up with the fragment order in getItem.
	 */
	private final String[] tabTitles = { "已返利", "已绑定", "待绑定" };
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myrebate);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyRebateActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyRebateActivity");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		setViewHeightRatio(findViewById(R.id.myrebate_title));
		ImageView backButton = (ImageView) findViewById(R.id.title_back_ib);
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setOnClickListener(new MyRebateBackClickListener(this));
		TextView titleText = (TextView) findViewById(R.id.public_title_tv);
		titleText.setText("我的返利");
		TabPagerAdapter adapter = new TabPagerAdapter(
				getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.myrebate_pager);
		// With three pages, a limit of 3 keeps every page's fragment alive while swiping, so no
		// page is rebuilt when it scrolls off screen.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.myrebate_indicator);
		// The indicator is bound after the adapter is set, so it can read the page count and
		// titles from it.
		indicator.setViewPager(viewPager);
		findViewById(R.id.title_right_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.title_right_iv).setOnClickListener(
				new PostOrderClickListener(this));
		rightTitleText = (TextView) findViewById(R.id.title_right_single_tv);
		rightTitleText.setText("绑定订单");
	}
	
	class TabPagerAdapter extends FragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Positions 0 and 1 both use MyRebateOrderFragment, told apart only by the argument 5 or
		 * 6, and position 2 is the history fragment. Any other position returns null, but a count
		 * of 3 means only 0 to 2 are requested.
		 */
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			switch(position) {
			case 0:
				fragment = MyRebateOrderFragment.newInstance(5);
				break;
			case 1:
				fragment = MyRebateOrderFragment.newInstance(6);
				break;
			case 2:
				fragment = MyRebateHistoryFragment.newInstance();
				break;
			default:
				break;
			}
			return fragment;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return super.isViewFromObject(arg0, arg1);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any non-negative position inside the three titles; for example,
			// position 4 gives 4 % 3 = 1.
			return tabTitles[position % tabTitles.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}
	}
}
