/*
 * Shows goods for one type as a pager with one tab per category. onCreate finishes at once when
 * there are no extras. Otherwise it binds views first, because loadArguments writes into
 * titleView, and then requests the tab list through CommodityTypeApi with CategoryTabCallback.
 * setupPager reads categoryTabs and startIndex, so these must hold the tabs before it is called.
 * showEmptyView swaps the whole content for an error view whose reload tap goes to
 * GoodsListRefreshClickListener.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.CommodityTypeApi;
import com.brimetec.bigagio.base.DialogHostActivity;
import com.brimetec.bigagio.fragment.NoteGoodsListFragment;
import com.brimetec.bigagio.unit.CategoryTabUnit;
import com.brimetec.bigagio.view.ViewPager;
import com.brimetec.bigagio.view.state.EmptyStateView;
import com.brimetec.bigagio.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 * @ClassName: GoodsListActivity
 */ 
public class GoodsListActivity extends DialogHostActivity {
	private String typeId;
	private String typeIdTitle;
	private String typeTitle;

	String noteId;

	/**
	 * The adapter's page count and titles come straight from this list.
	 */
	List<CategoryTabUnit> categoryTabs = new ArrayList<CategoryTabUnit>();
	private CategoryPagerAdapter pagerAdapter;
	ViewPager viewPager;
	LinearLayout container;
	private ImageView backButton;
	private RelativeLayout backLayout;
	private TextView titleView;
	int startIndex;
	private boolean isAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodslist);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
		} else {
			initViews();
			loadArguments(bundle);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	private void loadArguments(Bundle bundle) {
		// The type defaults to 2, and only type 0 reads the id and title extras. For any other
		// type typeId stays null, and loadCategories sends null.
		int startType = bundle.getInt("type", 2);
		isAd = bundle.getBoolean("isAd", false);
		switch (startType) {
		case 0:
			typeId = bundle.getString("typeid");
			Log.e("typeid", "typeid " + typeId);
			noteId = bundle.getString("noteid");
			typeIdTitle = bundle.getString("typeid_title");
			typeTitle = bundle.getString("type_title");

			titleView.setText(typeIdTitle);
			break;
		}

		loadCategories();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.goodslist_view_pager);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		container = (LinearLayout) findViewById(R.id.goodslist_vp_container);
		viewPager.requestFocus();

		backButton = (ImageView) findViewById(R.id.title_back_ib);
		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));

		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setOnClickListener(new GoodsListBackClickListener(this));

		titleView = (TextView) findViewById(R.id.public_title_tv);
	}

	final void setupPager() {
		pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With one tab or none, no tab strip is added.
		if (pagerAdapter.getCount() > 1) {
			TabPageIndicator indicator = new TabPageIndicator(this);
			// The indicator is inserted at index 0, so it sits above the pager in the container.
			container.addView(indicator, 0, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			indicator.setViewPager(viewPager);
		}

		viewPager.setCurrentItem(startIndex);
	}

	final void loadCategories() {
		CommodityTypeApi.getNoteList(
				new CategoryTabCallback(this, this, CategoryTabUnit.class,
						true, "标签页加载..."), typeId);
	}

	/**
	 * getItem builds a new NoteGoodsListFragment for each call, keyed by typeId and the tab's ID.
	 * The state adapter drops fragments that move out of range and keeps their saved state.
	 */
	private class CategoryPagerAdapter extends FragmentStatePagerAdapter {
		public CategoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return categoryTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			return NoteGoodsListFragment.newInstance(typeId, categoryTabs.get(
					position).getID());
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categoryTabs.get(position).getName();
		}
	}

	final void showEmptyView() {
		// This removes the pager and any tab strip before the error view is added.
		container.removeAllViews();
		EmptyStateView empty = new EmptyStateView(this, -1);
		empty.setState(EmptyStateView.STATE_ERROR);
		empty.getReloadView().setOnClickListener(new GoodsListRefreshClickListener(this));
		container.addView(empty);
	}
}
