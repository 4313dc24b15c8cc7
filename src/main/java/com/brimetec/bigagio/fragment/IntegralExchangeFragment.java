/*
 * Shows the gold-coin shop: a pull-to-refresh list of exchangeable goods under a header with the
 * user's coin balance and withdrawable cash. onActivityCreated calls reload, and the
 * IntegralInitCallback answer goes to bindData, which builds a new adapter. Pull gestures call
 * loadPage, and the IntegralLoadCallback answer goes to appendGoods on the same list. page,
 * totalPage and refreshing are set here and read by those callbacks. Sticky LoginEvents received
 * while resumed fill the header, and onItemClick checks the user's bound phone and ZhiFuBao before
 * opening the order screen.
 */
package com.brimetec.bigagio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.IntegralOrdelActivity;
import com.brimetec.bigagio.activity.IntegralRecordActivity;
import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.activity.WithdrawActivity;
import com.brimetec.bigagio.adapter.IntegralGoodsAdapter;
import com.brimetec.bigagio.api.MyCommodityApi;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.IntegralGoodsUnit;
import com.brimetec.bigagio.unit.IntegralUnit;
import com.brimetec.bigagio.unit.UserLoginUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币商城
 *
 */
public class IntegralExchangeFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Package-private, like listView, so IntegralInitCallback can hide it before a first-page
     * load.
     */
    RelativeLayout loadErrorLayout;
    private RelativeLayout nullTipsLayout;
    private RelativeLayout integralLayout;
    private RelativeLayout withdrawLayout;
    private TextView reloadText;
    private TextView integralText;
    private TextView withdrawText;
    PullToRefreshListView listView;
    private View headerView;
    private IntegralGoodsAdapter goodsAdapter;
    /**
     * Answers pull-down and pull-up page requests from loadPage; its results go to appendGoods.
     */
    private ApiCallback<IntegralUnit> loadCallback;
    /**
     * Answers first-page requests from reload; its result goes to bindData, which replaces the
     * adapter.
     */
    private ApiCallback<IntegralUnit> initCallback;
    private List<IntegralGoodsUnit> goodsList;
    /**
     * Page count taken from the last bindData; loadPage stops asking once page passes it, and a
     * value of 0 shows the empty tips.
     */
    private int totalPage;
    /**
     * Set by a LoginEvent that carries a user, or by onItemClick from the stored user when none
     * has come yet. onItemClick reads its phone and ZhiFuBao fields.
     */
    private UserLoginUnit userLogin;
    /**
     * 最近一次加载是否为下拉刷新
     */
    boolean refreshing;

    /** 当前页码 */
    private int page = 1;

    public static IntegralExchangeFragment newInstance() {
        return new IntegralExchangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsList = new ArrayList<IntegralGoodsUnit>();
        // The callbacks are built once per fragment instance here, so every later load reuses the
        // same two objects.
        initCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sticky registration delivers the last posted LoginEvent at once, so the header is
        // refreshed on every resume; onPause unregisters so no event reaches a paused fragment.
        EventBus.getDefault().registerSticky(this, LoginEvent.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_exchange, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so bindData and showLoadError find their views already
        // assigned.
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews(View view) {
        adjustTitleBarHeight(view.findViewById(R.id.integral_titlebar));
        view.findViewById(R.id.title_back_rl).setVisibility(View.GONE);
        loadErrorLayout = (RelativeLayout) view.findViewById(R.id.mg_load_error_tips_rl);
        nullTipsLayout = (RelativeLayout) view.findViewById(R.id.main_goods_null_tips_rl);

        reloadText = (TextView) view.findViewById(R.id.mg_reload_tv);
        reloadText.setOnClickListener(new IntegralReloadListener(this));

        ((TextView) view.findViewById(R.id.public_title_tv)).setText("金币商城");

        LayoutInflater headerInflater = getLayoutInflater();
        headerView = headerInflater.inflate(R.layout.header_integral_exchange, null);
        // onEventMainThread sets this padding again when logged in, or drops it to 0 when logged
        // out.
        final int p = dp2px(15);
        headerView.setPadding(p, p, p, p);

        integralLayout = (RelativeLayout) headerView.findViewById(R.id.integral_integral_rl);
        withdrawLayout = (RelativeLayout) headerView.findViewById(R.id.integral_withdraw_rl);
        integralText = (TextView) headerView.findViewById(R.id.tv_integral);
        withdrawText = (TextView) headerView.findViewById(R.id.tv_withdraw_integral);

        listView = (PullToRefreshListView) view.findViewById(R.id.integral_list);
        // Added as a non-selectable header, so it sits before the goods in the list; onItemClick
        // looks items up through the parent so positions still map to goods.
        listView.getRefreshableView().addHeaderView(headerView, null, false);
        listView.setOnRefreshListener(this);

        integralLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    final void reload() {
        // Asks for page 1 through initCallback, so the answer rebuilds the list via bindData
        // instead of appending to it.
        MyCommodityApi.getMyCommodityList(initCallback, 1);
    }

    /**
     * @param refresh
     *              是否是刷新数据
     */
    private void loadPage(boolean refresh) {
        // Stored for IntegralLoadCallback, which shows a success toast only for pull-down
        // refreshes.
        refreshing = refresh;
        if (refresh) {
            page = 1;
        } else {
            // Example: with totalPage 3 and page 3, a pull-up makes page 4, which passes
            // totalPage, so the spinner is stopped, a no-more-goods toast shows and no request is
            // sent.
            page++;
            if (page > totalPage) {
                stopRefresh();
                Toast.makeText(getActivity(), "没有更多商品了", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        MyCommodityApi.getMyCommodityList(loadCallback, page);
    }

    private void initCallbacks() {
        loadCallback = new IntegralLoadCallback(this, getActivity(), IntegralUnit.class);
        initCallback = new IntegralInitCallback(this, getActivity(), IntegralUnit.class, true, "小折奋力加载中 ≧▽≦");
    }

    /**
     * Requires bindData to have run, since only bindData creates goodsAdapter. A page-1 answer, as
     * from a pull-down, clears the list first so it is replaced rather than extended; later pages
     * are added to the end.
     */
    void appendGoods(IntegralUnit unit) {
        stopRefresh();
        if (unit.getPage() == 1) {
            goodsList.clear();
        }
        goodsList.addAll(unit.getList());
        goodsAdapter.notifyDataSetChanged();
    }

    void bindData(IntegralUnit unit) {
        totalPage = unit.getTotalpage();
        if (totalPage == 0) {
            nullTipsLayout.setVisibility(View.VISIBLE);
        } else {
            nullTipsLayout.setVisibility(View.GONE);
        }
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
        }
        // The list from the answer becomes the backing list itself and a new adapter is set, so
        // anything loaded earlier is dropped.
        goodsList = unit.getList();
        goodsAdapter = new IntegralGoodsAdapter(getActivity(), goodsList);
        listView.setAdapter(goodsAdapter);
        // Makes the list visible again after IntegralInitCallback.start hid it.
        showLoadError(false);
    }

    /**
     * 显示或隐藏读取错误信息界面
     */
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
     * 停止刷新
     */
    final void stopRefresh() {
        // new Handler() binds to the calling thread's looper, so onRefreshComplete runs in a later
        // message, after the current callback has returned, rather than inside it.
        new Handler().post(new RefreshRunnable(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Not logged in: only the login screen opens and no goods checks are made.
        if (!AccountManager.getInstance().isLogin()) {
            openActivity(LoginActivity.class);
        } else {
            IntegralGoodsUnit unit = (IntegralGoodsUnit) parent.getItemAtPosition(position);
            if (userLogin == null) {
                // No login event with a user has come yet: the stored user stands in for it.
                userLogin = UserSession.getInstance(getActivity()).getUserLoginUnit();
            }
            // A flag of 1 marks a requirement. Phone is checked before ZhiFuBao, so a good needing
            // both with neither bound shows only the phone dialog.
            if (unit.getIsPhone() == 1 && TextUtils.isEmpty(userLogin.getPhone())) {
                showDialog(new ConfirmDialog("兑换本商品需绑定手机号", "马上绑定", new PhoneBindClickListener(this), "以后再说", null));
            } else if (unit.getIsZhiFuBao() == 1 && TextUtils.isEmpty(userLogin.getZhiFuBao())) {
                showDialog(new ConfirmDialog("兑换本商品需绑定支付宝", "马上绑定", new ZhiFuBaoBindClickListener(this), "以后再说", null));
            } else {
                Bundle b = new Bundle();
                // The whole goods entry is passed to IntegralOrdelActivity as a Serializable extra
                // under the key data.
                b.putSerializable("data", unit);
                openActivity(IntegralOrdelActivity.class, b);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.integral_integral_rl:
            openActivity(IntegralRecordActivity.class);
            break;
        case R.id.integral_withdraw_rl:
            openActivity(WithdrawActivity.class);
            break;
        default:
            break;
        }
    }

    /**
     * 登录状态变化事件
     */
    public void onEventMainThread(LoginEvent event) {
        // An event without a user only asks UserSession to refresh its stored user and leaves the
        // header as it is.
        UserLoginUnit u = event.getUserLoginUnit();
        if (u == null) {
            UserSession.getInstance(getActivity()).refreshUserInfo();
        } else {
            userLogin = u;
            // When logged out the header is hidden and its padding set to 0, so it takes no space
            // at the top of the list.
            int vis = AccountManager.getInstance().isLogin() ? View.VISIBLE : View.GONE;
            int p = vis == View.VISIBLE ? dp2px(15) : 0;
            headerView.setPadding(p, p, p, p);
            headerView.setVisibility(vis);
            integralLayout.setVisibility(vis);
            withdrawLayout.setVisibility(vis);
            if (integralText != null) {
                // Example: 1200 coins gives 金币：1200, and a cash value of 12.5 gives 可提现金额：￥12.50.
                integralText.setText(String.format("金币：%d", u.getIntegral()));
            }
            if (withdrawText != null) {
                withdrawText.setText(String.format("可提现金额：￥%.2f", u.getCashIntegral()));
            }
        }
    }
}
