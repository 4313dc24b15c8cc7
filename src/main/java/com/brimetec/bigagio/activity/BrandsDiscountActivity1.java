/*
 * Shows the brands of the category given by the "typeid" extra in a pull-to-refresh grid. onCreate
 * wires the title, the reload link of the error panel and the grid, then starts refresh(); a
 * pull-down goes through onRefresh with its own callback. showCategories and refreshCategories
 * rebuild the grid from a tab list and hide the error panel, and showErrorTips swaps the two
 * views. The pull indicator is stopped through finishRefresh.
 */
package com.brimetec.bigagio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.BrandsDiscountAdapter;
import com.brimetec.bigagio.api.CommodityTypeApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.unit.CategoryTabUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 品牌特卖: the brand grid of one category (typeid), from its note list. A tap opens that brand's
 * goods list (CategoryClickListener).
 */
public class BrandsDiscountActivity1 extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<GridView> {
	PullToRefreshGridView refreshView;
	private View errorTipsLayout;
	private String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brands_discount);
		// Read once here; both load paths send it with getNoteList, and every adapter built later
		// gets it too.
		typeId = getIntent().getStringExtra("typeid");
		setViewHeightRatio(findViewById(R.id.bd_title));
		((ImageView) findViewById(R.id.title_back_ib)).setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		findViewById(R.id.title_back_rl).setOnClickListener(new BrandsDiscountBackClickListener(this));
		((TextView) findViewById(R.id.public_title_tv)).setText(R.string.brands_discount);
		errorTipsLayout = findViewById(R.id.bd_load_error_tips_rl);
		findViewById(R.id.bd_reload_tv).setOnClickListener(new BrandsDiscountRefreshListener(this));
		refreshView = (PullToRefreshGridView) findViewById(R.id.bd_brands_grid);
		refreshView.setOnRefreshListener(this);
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BrandsDiscountActivity1");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BrandsDiscountActivity1");
		MobclickAgent.onPause(this);
	}

	/** First load, and the reload after an error. */
	final void refresh() {
		// The first load passes true and a loading message to its callback, while onRefresh passes
		// false and no message.
		CommodityTypeApi.getNoteList(new CategoryTabLoadCallback(this, this, CategoryTabUnit.class,
				true, "小折奋力加载中 ≧▽≦"), typeId);
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> view) {
		CommodityTypeApi.getNoteList(new CategoryTabRefreshCallback(this, this, CategoryTabUnit.class,
				false), typeId);
	}

	void showCategories(List<CategoryTabUnit> tabs) {
		// A new adapter replaces the grid content on every load instead of updating the old one.
		refreshView.setAdapter(new BrandsDiscountAdapter(this, typeId, tabs));
		showErrorTips(false);
	}

	void refreshCategories(List<CategoryTabUnit> tabs) {
		showCategories(tabs);
		finishRefresh();
	}

	final void onRefreshError() {
		// A failed pull only stops the indicator, and the grid keeps what it showed.
		finishRefresh();
	}

	/** Ends the pull-down indicator after the current callback returns. */
	private void finishRefresh() {
		// A new Handler posts the runnable, which checks refreshView for null before completing
		// the refresh.
		new Handler().post(new BrandsDiscountRefreshRunnable(this));
	}

	void showErrorTips(boolean show) {
		errorTipsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		refreshView.setVisibility(show ? View.GONE : View.VISIBLE);
	}
}
