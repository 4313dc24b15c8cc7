/*
 * Shows the user's red packets in a pull-to-refresh list with paging. onCreate requests page 1
 * through HongbaoListCallback and showList replaces the shared hongbaoList that the adapter reads.
 * Pull-down asks for page 1 again and pull-up for the next page through HongbaoRefreshCallback;
 * refreshList clears the list on page 1 and appends otherwise. currentPage and totalPage hold the
 * paging state, and showErrorTips swaps the list for a reload layout.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.HongbaoListAdapter;
import com.brimetec.bigagio.api.OrderApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.unit.HongbaoListUnit;
import com.brimetec.bigagio.unit.HongbaoUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyHongbaoListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private TextView titleLabel;
	PullToRefreshListView listView;
	private TextView titleText;
	private ImageView backButton;
	private TextView ruleText;
	private HongbaoListAdapter hongbaoAdapter;
	/**
	 * Zero until the first reply, so a pull-up before then stops at once because page 2 exceeds 0.
	 */
	private int totalPage = 0;
	private int totalCount = 0;
	private int currentPage = 1;
	RelativeLayout errorTipsLayout;
	/**
	 * The adapter holds this instance; it is only cleared and refilled, never reassigned, so
	 * notifyDataSetChanged keeps the two in step.
	 */
	private List<HongbaoUnit> hongbaoList = new ArrayList<HongbaoUnit>();
	boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_hongbaolist);
		setViewHeightRatio(findViewById(R.id.hbl_title));
		initViews();
		loadList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyHongbaoListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyHongbaoListActivity");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.title_back_ib);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.title_nav_back_selector));
		findViewById(R.id.title_back_rl).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.public_title_tv);
		titleText.setText("我的红包");
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.title_right_iv);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(this);
		ruleText = (TextView) findViewById(R.id.title_right_single_tv);
		ruleText.setText("如何使用");
		errorTipsLayout = (RelativeLayout) findViewById(R.id.hb_load_error_tips_rl);
		findViewById(R.id.hb_reload_tv).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.my_hongbao_list);
		listView.setOnRefreshListener(this);
		hongbaoAdapter = new HongbaoListAdapter(this, hongbaoList);
		listView.setAdapter(hongbaoAdapter);
	}

	private void loadList() {
		OrderApi.getRedPacketList(new HongbaoListCallback(this, this,
			HongbaoListUnit.class, true, "获取红包列表"), 1);
	}

	void showList(HongbaoListUnit listUnit) {
		totalPage = listUnit.getTotalpage();
		totalCount = listUnit.getCount();

		// The empty-state tip follows the total count, not the size of the page received.
		if (totalCount == 0) {
			findViewById(R.id.my_hongbao_null_tips_rl).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.my_hongbao_null_tips_rl).setVisibility(View.GONE);
		}

		// Clearing first makes a reload replace the list rather than append to it.
		if (null != hongbaoList && hongbaoList.size() > 0) {
			hongbaoList.clear();
		}
		hongbaoList.addAll(listUnit.getList());
		hongbaoAdapter.notifyDataSetChanged();
		// A successful load hides the reload layout and shows the list again.
		showErrorTips(false);
	}

	void showErrorTips(boolean show) {
		if (show) {
			errorTipsLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			errorTipsLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.hb_reload_tv:
			loadList();
			break;
		case R.id.title_back_rl:
			onBackPressed();
			break;
		case R.id.title_right_iv:
			Intent intent = new Intent();
			intent.setClass(this, MyZoeWebviewActivity.class);
			// Opens the usage guide in the in-app web view.
			intent.putExtra("url", "http://api.shop.example/app/publice_page?title=sys_red_packet");
			intent.putExtra("title", "红包使用指南");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestPage(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestPage(false);
	}

	void refreshList(HongbaoListUnit listUnit) {
		finishRefresh();
		// Only a page-1 reply resets the list, totalPage and the empty tip; later pages are
		// appended, and totalCount is not updated here.
		if (listUnit.getPage() == 1) {
			hongbaoList.clear();
			totalPage = listUnit.getTotalpage();
			findViewById(R.id.my_hongbao_null_tips_rl).setVisibility(listUnit.getCount() == 0 ? View.VISIBLE : View.GONE);
		}

		hongbaoList.addAll(listUnit.getList());
		hongbaoAdapter.notifyDataSetChanged();
	}

	private void requestPage(boolean isRefresh) {
		this.isRefresh = isRefresh;
		// Pull-up example: with totalPage 3 and currentPage 3, the page becomes 4 > 3, so a toast
		// shows, the spinner stops and no request is sent. currentPage stays past the end until a
		// pull-down resets it to 1.
		if (isRefresh) {
			currentPage = 1;
		} else {
			++currentPage;
			if (currentPage > totalPage) {
				Toast.makeText(this, "没有更多红包了", Toast.LENGTH_SHORT).show();
				finishRefresh();
				return;
			}
		}
		OrderApi.getRedPacketList(new HongbaoRefreshCallback(this, this, HongbaoListUnit.class), currentPage);
	}

	final void finishRefresh() {
		// The new Handler uses the calling thread's looper, so the runnable runs on a later pass
		// of that message loop rather than inside this call.
		new Handler().post(new HongbaoRefreshRunnable(this));
	}
}
