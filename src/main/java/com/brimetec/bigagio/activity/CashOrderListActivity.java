/*
 * Shows the user's withdrawal records as a pull-to-refresh list filled page by page from
 * OrderApi.getOrderList, with an error panel and an empty-list tip. onCreate builds the views and
 * then asks for page 1, and showOrders puts the whole result on screen. A pull-down or pull-up
 * goes through loadPage, whose results appendOrders either replaces or extends. Every path writes
 * into the same orders list that the adapter was given and then notifies the adapter, while
 * totalPage and currentPage decide when paging stops. A detail screen can send back an edited
 * order, which onActivityResult swaps into place.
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
import com.brimetec.bigagio.adapter.CashOrderListAdapter;
import com.brimetec.bigagio.api.OrderApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.unit.OrderListUnit;
import com.brimetec.bigagio.unit.OrderUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录列表
 */
public class CashOrderListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	/******************** 订单列表 *******************/
	PullToRefreshListView orderListView;
	/**
	 * Built once in initViews over the orders list, so it only sees changes made to that same
	 * list.
	 */
	private CashOrderListAdapter orderAdapter;			//　订单适配器
	/**
	 * Upper bound for pull-up paging and reset from every page-1 result; while it is 0, any
	 * pull-up stops at once.
	 */
	private int totalPage = 0;						// 用户订单总页数
	private int count = 0;							// 用户订单总数
	private int currentPage = 1;					// 当前订单所在页数
	/**
	 * The adapter keeps this instance, so it must be cleared and refilled, never reassigned.
	 */
	private List<OrderUnit> orders = new ArrayList<OrderUnit>();  //订单列表
	/**
	 * Set by loadPage: true for a pull-down that restarts at page 1, false for a pull-up that asks
	 * for the next page.
	 */
	boolean refreshing; 
	
	RelativeLayout errorTipsLayout;
	private TextView reloadText;
	
	/******************** 处理标题 ***********************/
	private RelativeLayout backLayout;
	private ImageView backImage;
	private TextView titleText;
	
	/******************** onCreate ***********************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before any findViewById call in initViews, or those lookups
		// return null.
		setContentView(R.layout.activity_my_orderlist);
		
		/* 设置标题高度 */
		setViewHeightRatio(findViewById(R.id.mol_title));
		
		/* 初始化各种控件 */
		initViews();
		
		/* 加载订单列表 */
		loadOrders();
		
	}

	/************************** 网络错误监听 **************************/

	void showErrorTips(boolean isShowErrorTips) {
		// The error panel and the list take turns: exactly one of them is visible at a time.
		if (isShowErrorTips) {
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
		
		// Page timing is reported to the analytics SDK under the name given here; onPause must end
		// the same name.
		MobclickAgent.onPageStart("MyOrderListActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("MyOrderListActivity");
		MobclickAgent.onPause(this);
	}
	
	/************************** initViews *****************************/
	
	private void initViews() {
		/* 处理网络错误提示 */
		errorTipsLayout = (RelativeLayout) findViewById(R.id.mo_load_error_tips_rl);
		
		/* 重新加载 */
		reloadText = (TextView) findViewById(R.id.mo_reload_tv);
		// Tapping the reload text is handed to a separate listener that holds this activity.
		reloadText.setOnClickListener(new CashOrderRefreshListener(this));
		
		/* 添加标题栏 */
		backImage = (ImageView) findViewById(R.id.title_back_ib);
		backImage.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setOnClickListener(new CashOrderBackClickListener(this));
		titleText = (TextView) findViewById(R.id.public_title_tv);
		titleText.setText("提现记录");
		
		/* 加载订单列表 */
		orderListView = (PullToRefreshListView) findViewById(R.id.my_order_list);
		orderListView.setOnRefreshListener(this);
		// Views must be looked up before loadOrders runs, since showOrders touches the adapter and
		// the tips layout.
		orderAdapter = new CashOrderListAdapter(this, orders);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
	}
	
	/************************** 订单列表相关 ****************************/
	
	void loadOrders() {
		// Always asks for page 1; the callback is built with a loading message, unlike the one
		// used by loadPage.
		OrderApi.getOrderList(new CashOrderPageCallback(this, this, OrderListUnit.class, true, "获取订单列表"), 1, 1);
	}
	
	void showOrders(OrderListUnit unit) {
		// Stored so that later pull-ups know how many pages exist.
		totalPage = unit.getTotalpage();
		count = unit.getCount();
		if (count == 0) {
			findViewById(R.id.my_orderlist_null_tips_rl).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.my_orderlist_null_tips_rl).setVisibility(View.GONE);
		}
		// Clearing first means a repeated first load replaces rows instead of doubling them.
		if (orders != null && orders.size() > 0) {
			orders.clear();
		}
		orders.addAll(unit.getList());
		orderAdapter.notifyDataSetChanged();
		// A good result hides any error panel left from an earlier failed load.
		showErrorTips(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(false);
	}
	
	/**
	 * Page choice: a pull-down goes back to page 1, and a pull-up moves currentPage forward by
	 * one.
	 */
	private void loadPage(boolean isRefresh) {
		this.refreshing = isRefresh;
		if (isRefresh) {
			currentPage = 1;
		} else {
			currentPage++;
			// Example: with totalPage 3 and currentPage 3, the pull-up makes it 4, which is over
			// 3, so no request is sent.
			if (currentPage > totalPage) {
				// Without this the pull-up indicator would stay spinning, because no callback will
				// arrive to end it.
				finishRefresh();
				Toast.makeText(this, "没有更多订单了", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		OrderApi.getOrderList(new CashOrderRefreshCallback(this, this, OrderListUnit.class), currentPage, 1);
	}

	
	void appendOrders(OrderListUnit unit) {
		finishRefresh();
		// A page-1 result came from a pull-down, so it replaces the list and refreshes the page
		// count and the empty tip.
		if (unit.getPage() == 1) {
			orders.clear();
			totalPage = unit.getTotalpage();
			findViewById(R.id.my_orderlist_null_tips_rl).setVisibility(unit.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
		orders.addAll(unit.getList());
		orderAdapter.notifyDataSetChanged();
	}

	/**
	 * Stopping the pull indicator is posted rather than done inline, so it runs on a later turn of
	 * this thread's message loop.
	 */
	final void finishRefresh() {
		new Handler().post(new CashOrderRefreshRunnable(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 99 that end with RESULT_OK are applied.
		if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
			if (data != null && orders != null && !orders.isEmpty()) {
				// -1 is the default when no index was sent, and it skips the update.
				int index = data.getIntExtra("index", -1);
				OrderUnit order = (OrderUnit) data.getSerializableExtra("order");
				if (index >= 0) {
					Log.e("index", String.valueOf(index) + order.getStatus());
					// The returned index is shifted down by one before use, so an index of 3
					// replaces element 2 of orders.
					orders.set(index - 1, order);
					orderAdapter.notifyDataSetChanged();
				}
			}
		}
	}

}
