/*
 * Shows the user's coin exchange orders in a pull-to-refresh list with paging. onCreate requests
 * page 1 through OrderListCallback, and showOrders replaces the shared orderList the adapter
 * reads. Pull-down asks for page 1 again and pull-up for the next page through
 * OrderRefreshCallback; refreshList clears on page 1 and appends otherwise. Item taps go to
 * OrderItemClickListener, and a result for request code 99 replaces one order in place.
 */
package com.brimetec.bigagio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.GoodsOrderListAdapter;
import com.brimetec.bigagio.api.OrderApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.unit.OrderListUnit;
import com.brimetec.bigagio.unit.OrderUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private TextView titleText;
	private ImageView backButton;
	PullToRefreshListView orderListView;
	private GoodsOrderListAdapter orderAdapter;
	private int totalPage = 0;
	private int totalCount = 0;
	/**
	 * Starts at 1 because loadOrders always asks for page 1.
	 */
	private int currentPage = 1;
	private RelativeLayout backLayout;
	RelativeLayout errorTipsLayout;
	/**
	 * The adapter reads this instance directly, so it is cleared and refilled in place rather than
	 * reassigned.
	 */
	private List<OrderUnit> orderList = new ArrayList<OrderUnit>();
	private TextView reloadButton;
	boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orderlist);
		setViewHeightRatio(findViewById(R.id.mol_title));
		initViews();
		loadOrders();
	}

	void showErrorTips(boolean show) {
		if (show) {
			errorTipsLayout.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
		} else {
			errorTipsLayout.setVisibility(View.GONE);
			orderListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyOrderListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyOrderListActivity");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		errorTipsLayout = (RelativeLayout) findViewById(R.id.mo_load_error_tips_rl);
		reloadButton = (TextView) findViewById(R.id.mo_reload_tv);
		// Reload and back taps go to small listener classes that receive this activity.
		reloadButton.setOnClickListener(new MyOrderRefreshClickListener(this));
		backButton = (ImageView) findViewById(R.id.title_back_ib);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.title_nav_back_selector));
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setOnClickListener(new MyOrderBackClickListener(this));
		titleText = (TextView) findViewById(R.id.public_title_tv);
		titleText.setText("金币兑换记录");
		orderListView = (PullToRefreshListView) findViewById(R.id.my_order_list);
		orderListView.setOnRefreshListener(this);
		orderAdapter = new GoodsOrderListAdapter(this, orderList);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	void loadOrders() {
		// Requests page 1 with the same trailing 0 that requestPage sends.
		OrderApi.getOrderList(new OrderListCallback(this, this, OrderListUnit.class, true,
			"获取订单列表"), 1, 0);
	}

	void showOrders(OrderListUnit orderListUnit) {
		totalPage = orderListUnit.getTotalpage();
		totalCount = orderListUnit.getCount();

		if (totalCount == 0) {
			findViewById(R.id.my_orderlist_null_tips_rl).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.my_orderlist_null_tips_rl).setVisibility(View.GONE);
		}

		// Clearing first makes a reload replace the orders rather than append to them.
		if (orderList != null && orderList.size() > 0) {
			orderList.clear();
		}
		orderList.addAll(orderListUnit.getList());
		orderAdapter.notifyDataSetChanged();
		// A successful load hides the reload layout and shows the list again.
		showErrorTips(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestPage(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestPage(false);
	}

	private void requestPage(boolean isRefresh) {
		this.isRefresh = isRefresh;
		if (isRefresh) {
			currentPage = 1;
		} else {
			++currentPage;
			// Once past the last page, currentPage stays beyond totalPage until a pull-down resets
			// it to 1, so each further pull-up only shows the toast.
			if (currentPage > totalPage) {
				finishRefresh();
				Toast.makeText(this, "没有更多订单了", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		OrderApi.getOrderList(new OrderRefreshCallback(this, this, OrderListUnit.class), currentPage, 0);
	}

	void refreshList(OrderListUnit orderListUnit) {
		finishRefresh();

		// Only a page-1 reply clears the list and refreshes totalPage and the empty tip; later
		// pages are appended.
		if (orderListUnit.getPage() == 1) {
			orderList.clear();
			totalPage = orderListUnit.getTotalpage();
			findViewById(R.id.my_orderlist_null_tips_rl).setVisibility(orderListUnit.getCount() == 0 ? View.VISIBLE : View.GONE);
		}

		orderList.addAll(orderListUnit.getList());
		orderAdapter.notifyDataSetChanged();
	}

	final void finishRefresh() {
		// Posting defers stopping the pull-to-refresh spinner to a later pass of the calling
		// thread's message loop.
		new Handler().post(new OrderRefreshRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Acts only on request code 99 with RESULT_OK, returned data and a non-empty orderList;
		// anything else leaves the list as it is.
		if(requestCode == 99
				&& resultCode == Activity.RESULT_OK
				&& null!=data && null!=orderList && !orderList.isEmpty()){
			// A missing "index" extra yields -1, which skips the update.
			int oldIndex = data.getIntExtra("index", -1);
			OrderUnit refreshedOrder = (OrderUnit)data.getSerializableExtra("order");
			if(oldIndex>=0){
				Log.e("index",oldIndex+""+refreshedOrder.getStatus());
				// the returned index is one past the position in orderList
				orderList.set(oldIndex - 1, refreshedOrder);
				orderAdapter.notifyDataSetChanged();
			}
		}
	}

}
