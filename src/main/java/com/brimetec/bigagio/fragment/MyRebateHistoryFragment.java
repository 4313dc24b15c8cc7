/*
 * Lists the user's rebate orders in a pull-to-refresh list whose header holds an add button. The
 * first load and retries go through loadFirstPage and RebateHistoryCallback into showFirstPage.
 * Pull-down and pull-up go through loadPage and RebateHistoryPageCallback into showNextPage. Both
 * paths change the same orders list that backs the adapter, and page, totalPage and isRefreshing
 * are shared with the callbacks. A local broadcast receiver, registered in onAttach and removed in
 * onDestroy, reloads the first page when its action arrives.
 */
package com.brimetec.bigagio.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.RebateOrderHistoryAdapter;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.unit.MyRebateHistoryListUnit;
import com.brimetec.bigagio.unit.RebateOrderHistoryUnit;

import java.util.ArrayList;
import java.util.List;

public class MyRebateHistoryFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Package-visible so the callbacks and RebateStopRefreshRunnable can hide it and end its
	 * refresh indicator.
	 */
	PullToRefreshListView listView;
	RebateOrderHistoryAdapter adapter;
	RelativeLayout loadErrorLayout;
	private TextView reloadText; // 重新加载
	private RelativeLayout nullTipsLayout;

	private RelativeLayout headerLayout;
	private ImageView addButton;

	private LocalBroadcastManager broadcastManager;

	/**
	 * Zero until the first response arrives; a pull-up before then finds page 2 above 0 and stops
	 * at once.
	 */
	private int totalPage = 0;
	private int totalCount = 0;

	private int page = 1;
	boolean isRefreshing;

	/**
	 * showFirstPage and showNextPage change this list in place and then call notifyDataSetChanged.
	 */
	private List<RebateOrderHistoryUnit> orders = new ArrayList<RebateOrderHistoryUnit>();

	public int index = 0;

	public static MyRebateHistoryFragment newInstance() {
		return new MyRebateHistoryFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The receiver stays registered from attach until onDestroy, whether or not the view
		// exists.
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		broadcastManager.registerReceiver(postNumReceiver, new IntentFilter(
				"intent_action_post_num"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myrebatehistorylist,
				null);

		loadErrorLayout = (RelativeLayout) view
				.findViewById(R.id.myrebatehistorylistfragment_load_error_tips_rl);
		reloadText = (TextView) view
				.findViewById(R.id.myrebatehistorylistfragment_reload_tv);
		reloadText.setOnClickListener(new RebateReloadListener(this));

		nullTipsLayout = (RelativeLayout) view
				.findViewById(R.id.myrebatehistorylistfragment_null_tips_rl);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.myrebatehistorylistfragment_list);
		listView.setOnRefreshListener(this);

		headerLayout = (RelativeLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.rebatelist_history_head_layout, null);
		addButton = (ImageView) headerLayout
				.findViewById(R.id.rebate_history_add_btn);
		addButton.setOnClickListener(new AddOrderNumClickListener(this));

		adapter = new RebateOrderHistoryAdapter(getActivity(), orders);

		// The header is added before setAdapter, which older ListView versions require for
		// headers.
		listView.getRefreshableView().addHeaderView(headerLayout);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sends the first request once the activity exists.
		loadFirstPage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(postNumReceiver);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新
		loadPage(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(false);

	}

	void showLoadError(boolean show) {
		if (show) {

			loadErrorLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			loadErrorLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Always asks for page 1 with a cancelable progress message. It is used at start, on retry
	 * clicks and on broadcasts.
	 */
	final void loadFirstPage() {
		// 获取返利记录列表
		UserApi.getRecordAliOrders(new RebateHistoryCallback(this,
				getActivity(), MyRebateHistoryListUnit.class, true, "获取返利订单列表"), 1);
	}

	/**
	 * Resets page to 1 and records totalPage and totalCount. The empty tip shows only when the
	 * count is 0.
	 */
	void showFirstPage(MyRebateHistoryListUnit result) {
		page = 1;
		// 总页数
		totalPage = result.getTotalpage();
		totalCount = result.getCount();

		if (totalCount == 0) { // 显示空界面
			nullTipsLayout.setVisibility(View.VISIBLE);
		} else {
			nullTipsLayout.setVisibility(View.GONE);
		}

		// Clearing first makes a reload replace the list instead of extending it.
		if (orders != null && orders.size() > 0) {
			orders.clear();
		}
		orders.addAll(result.getList());
		adapter.notifyDataSetChanged();
		this.showLoadError(false);
	}

	/**
	 * A refresh asks for page 1; load more advances page and stops with a toast once page passes
	 * totalPage. page stays advanced: with totalPage 2 and page 2, each further pull-up moves page
	 * to 3, then 4, without sending a request.
	 */
	private void loadPage(boolean isRefresh) {
		this.isRefreshing = isRefresh;
		int currentPage = 1;
		if (isRefresh) {
			currentPage = 1;
			page = 1;
		} else {
			currentPage = page + 1;
			page = currentPage;
			// 大于总页数
			if (currentPage > totalPage) {
				stopRefresh();
				Toast.makeText(getActivity(), "没有更多订单了", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}

		// page equals currentPage here, and the progress message is not cancelable.
		UserApi.getRecordAliOrders(new RebateHistoryPageCallback(this,
				getActivity(), MyRebateHistoryListUnit.class, false, "获取返利订单列表"),
				page);
	}

	final void stopRefresh() {
		// The completion is posted, not called directly, so it runs after the current call returns
		// on the looper of the thread that created the Handler.
		new Handler().post(new RebateStopRefreshRunnable(this));
	}

	/**
	 * Page 1, from a refresh, replaces the list and refreshes totalPage and the empty tip; later
	 * pages are only appended. Example: a refresh reads totalPage 3, then pages 2 and 3 append.
	 */
	void showNextPage(MyRebateHistoryListUnit result) {
		stopRefresh();
		if (result.getPage() == 1) {
			orders.clear();
			totalPage = result.getTotalpage();
			nullTipsLayout.setVisibility(result.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
		orders.addAll(result.getList());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Created with the fragment instance, so it exists before onAttach registers it.
	 */
	private BroadcastReceiver postNumReceiver = new PostNumReceiver(this);

}
