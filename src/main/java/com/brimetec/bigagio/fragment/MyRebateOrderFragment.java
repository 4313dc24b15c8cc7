/*
 * Shows the user's rebate orders in a pull-to-refresh list with a help header, an empty-state
 * prompt and an error page. onActivityCreated calls loadOrders, which requests page 1 through
 * FirstPageCallback with a progress dialog; updateOrders then replaces the list. A pull down
 * rerequests page 1 and a pull up requests the next page, both through NextPageCallback and
 * appendOrders, and currentPage is checked against totalPage. rebateOrders is the same list the
 * adapter shows, so each change must be followed by notifyDataSetChanged, and the callbacks read
 * refreshing, listView and errorTipsLayout directly.
 */
package com.brimetec.bigagio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.RebateOrderAdapter;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.unit.MyRebateListUnit;
import com.brimetec.bigagio.unit.RebateOrderUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的列表
 */
public class MyRebateOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Read by RefreshCompleteRunnable, which skips the call while this is still null.
     */
    PullToRefreshListView listView;

    /**
     * 获取列表失败提示页
     */
    RelativeLayout errorTipsLayout;

    /**
     * 列表头部
     */
    private RelativeLayout headView;

    /**
     * 重新加载按钮
     */
    private TextView reloadTextView;

    /**
     * 返利单数为零时提示
     */
    private RelativeLayout emptyTipsLayout;

    /**
     * 返利单数量为零时跳往首页所使用的按钮
     */
    private Button nullButton;

    /**
     * 总共有多少页数据
     */
    private int totalPage = 0;

    /**
     * 订单总数
     */
    private int count = 0;

    /**
     * 当前已加载第几页数据
     */
    private int currentPage = 1;


    /**
     * 返利订单列表，用于列表显示
     */
    private List<RebateOrderUnit> rebateOrders = new ArrayList<>();

    /**
     * 适配器
     */
    RebateOrderAdapter adapter;

    /**
     * 订单类型，为 5 时请求类型 "02"，否则为 "01"
     */
    public int orderType = 0;


    /**
     * orderType goes in the arguments, which a fragment the system recreates gets back. 5 requests
     * type "02", any other value "01", and 6 also switches the adapter's display mode.
     */
    public static MyRebateOrderFragment newInstance(int orderType){
        MyRebateOrderFragment fragment = new MyRebateOrderFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("orderType", orderType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is non-null only when the fragment was made through newInstance, so
        // direct construction fails here.
        orderType = getArguments().getInt("orderType");

        // Inflated with no root, so the layout's own root params are not applied.
        View view = inflater.inflate(R.layout.fragment_myrebaterebatedlist, null);
        errorTipsLayout = (RelativeLayout) view.findViewById(R.id.myrebaterebatedlistfragment_load_error_tips_rl);
        reloadTextView = (TextView) view.findViewById(R.id.myrebaterebatedlistfragment_reload_tv);
        reloadTextView.setOnClickListener(new ReloadClickListener(this));

        nullButton = (Button) view.findViewById(R.id.rebatedlist_null_btn);
        nullButton.setOnClickListener(new ToIndexClickListener(this));

        emptyTipsLayout = (RelativeLayout) view.findViewById(R.id.myrebaterebatedlistfragment_null_tips_rl);

        listView = (PullToRefreshListView) view.findViewById(R.id.myrebaterebatedlistfragment_list);
        listView.setOnRefreshListener(this);

        headView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.rebatedlist_head_layout, null);
        RelativeLayout helpTipsHead = (RelativeLayout) headView.findViewById(R.id.rebatedlist_head_onclick_rl);
        helpTipsHead.setOnClickListener(new HelpTipsClickListener(this));

        // The adapter is given the rebateOrders instance itself, so that field must be cleared and
        // refilled, never reassigned.
        adapter = new RebateOrderAdapter(getActivity(), rebateOrders);
        if(orderType == 6){
            adapter.switchDisplayMode();
        }

        // Older ListView versions refuse addHeaderView after setAdapter, so the header is added
        // first.
        listView.getRefreshableView().addHeaderView(headView);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads here, once the activity exists for the callback's context and the views from
        // onCreateView are in place.
        loadOrders();
    }


    final void loadOrders() {
        String type = null;
        // This type mapping is repeated in requestPage, and the two must stay in step.
        if (orderType == 5) {
            type = "02";
        } else {
            type = "01";
        }
        UserApi.getBindAliOrders(new FirstPageCallback(this, getActivity(), MyRebateListUnit.class, true, "获取返利订单列表"), 1, type);
    }



    /**
     * Stores totalPage for the pull-up bound and shows the empty prompt only for a count of 0,
     * then replaces the list contents with the page's orders.
     */
    void updateOrders(MyRebateListUnit unit) {
        totalPage = unit.getTotalpage();
        count = unit.getCount();
        if(count == 0){
            emptyTipsLayout.setVisibility(View.VISIBLE);
        }else {
            emptyTipsLayout.setVisibility(View.GONE);
        }
        if(rebateOrders != null && rebateOrders.size() > 0){
            rebateOrders.clear();
        }
        rebateOrders.addAll(unit.getList());

        adapter.notifyDataSetChanged();
        // A successful load also brings the list back from the error page, as after a reload.
        setErrorTipsVisible(false);
    }

    /**
     * Shows exactly one of the error page and the list.
     */
    void setErrorTipsVisible(boolean isVisible){
        if (isVisible) {
            errorTipsLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            errorTipsLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前请求是否为下拉刷新
     */
    boolean refreshing;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestPage(false);
    }

    /**
     * Example: with totalPage 3 and currentPage 3, a pull up makes 4 > 3, so the indicator stops,
     * a toast says there are no more orders and no request is sent; a pull down resets to 1.
     */
    private void requestPage(boolean reload) {
        refreshing = reload;
        if (reload) {
            currentPage = 1;
        } else {
            currentPage ++;
            // Before any load totalPage is 0, so the first pull up stops here.
            if (currentPage > totalPage) {
                //已达到最后一页
                stopRefreshing();
                Toast.makeText(getActivity(), "没有更多订单了", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String type = null;
        if (orderType == 5) {
            type = "02";
        } else {
            type = "01";
        }
        // No dialog here, because the list's own pull indicator shows progress.
        UserApi.getBindAliOrders(new NextPageCallback(this, getActivity(), MyRebateListUnit.class, false), currentPage, type);
    }



    /**
     * Page 1 replaces the list and refreshes totalPage and the empty prompt; a later page is
     * appended, so page 2 follows page 1's orders.
     */
    void appendOrders(MyRebateListUnit unit) {
        stopRefreshing();
        if (unit.getPage() == 1) {
            rebateOrders.clear();
            totalPage = unit.getTotalpage();
            emptyTipsLayout.setVisibility(unit.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        rebateOrders.addAll(unit.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * 关闭刷新状态
     */
    final void stopRefreshing() {
        // Posting defers onRefreshComplete to a later message on the calling thread's looper, so
        // it runs after the current callback returns, even when requestPage stops inside the pull
        // listener itself.
        new Handler().post(new RefreshCompleteRunnable(this));
    }
}
