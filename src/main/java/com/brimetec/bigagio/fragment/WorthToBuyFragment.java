/*
 * Shows the worth-buying goods in a pull-to-refresh list. onViewCreated sets up the title bar, the
 * list and the error and empty views, then loadGoods asks for page 1 through
 * WorthToBuyInitCallback. Pulling down and pulling up both go through loadPage, which keeps page
 * and asks through WorthToBuyPageCallback. Those callbacks write totalPage, the goods and the tip
 * views back into this fragment's package-visible fields and call completeRefresh to end the pull
 * indicator.
 */
package com.brimetec.bigagio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.WorthToBuyAdapter;
import com.brimetec.bigagio.api.CommodityTypeApi;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.unit.GoodsListPageUnit;
import com.brimetec.bigagio.unit.GoodsUnit1;

import java.util.ArrayList;
import java.util.List;

/**
 * 值得买
 */
public class WorthToBuyFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    // 刷新
    PullToRefreshListView listView;
    WorthToBuyAdapter adapter;
    // 加载之失败提示
    RelativeLayout errorTipsLayout;
    // 加载失败重试按钮
    private TextView reloadTv;
    // 如果商品加载为空，则显示这个缺省提示图片
    ImageView nothingTipsIv;

    private TextView titleTv;

    private FrameLayout titleBarLayout;
    private RelativeLayout indexTabLayout;
    private RelativeLayout favouritesTabLayout;

    /**
     * Stays 0 until a callback sets it. A pull up before the first response therefore finds page 2
     * above it and sends nothing.
     */
    int totalPage;
    /**
     * The callbacks change this list in place and then notify the adapter, which receives it in
     * onCreate.
     */
    List<GoodsUnit1> goodsList = new ArrayList<GoodsUnit1>();

    // 当前页
    private int page = 1;

    public static WorthToBuyFragment newInstance() {
        return new WorthToBuyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, before the view exists, so onViewCreated can attach it.
        adapter = new WorthToBuyAdapter(getActivity(), goodsList);
        adapter.setKeyword("worthtobuyfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worth_to_buy, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBarLayout = (FrameLayout) view.findViewById(R.id.wtb_titlebar);
        adjustTitleBarHeight(titleBarLayout);
        titleTv = (TextView) view.findViewById(R.id.tab_title_tv);
        indexTabLayout = (RelativeLayout) view.findViewById(R.id.index_tab_rl);
        favouritesTabLayout = (RelativeLayout) view.findViewById(R.id.favourites_tab_rl);
        // 两个选项卡都不显示
        indexTabLayout.setVisibility(View.GONE);
        favouritesTabLayout.setVisibility(View.GONE);
        // 标题展示
        titleTv.setText("值得买");

        listView = (PullToRefreshListView) view.findViewById(R.id.worth_to_buy_goods_list);
        // The adapter goes on the inner ListView that the PullToRefreshListView wraps.
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(this);

        errorTipsLayout = (RelativeLayout) view.findViewById(R.id.wtb_load_error_tips_rl);
        reloadTv = (TextView) view.findViewById(R.id.wtb_reload_tv);
        reloadTv.setOnClickListener(new WorthToBuyReloadListener(this));
        nothingTipsIv = (ImageView) view.findViewById(R.id.wtb_nothing_tips_iv);

        loadGoods();
    }

    /**
     * 将标题栏的高度设置为屏幕宽度的80/600
     */
    protected void adjustTitleBarHeight(View titleBar) {
        // Expects the title bar to sit in a RelativeLayout; other layout params fail the cast. 80f
        // keeps the math in float, since int 80/600 is 0. A width of 1080 gives 144.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        int width = TbkApplication.getInstance().getScreenWidth();
        layoutParams.height = (int) (width * (80f / 600));
        titleBar.setLayoutParams(layoutParams);
    }

    /**
     * Shows either the error layout or the list, one at a time and never both.
     */
    void showErrorTips(boolean show) {
        if (show) {
            errorTipsLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            errorTipsLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    final void loadGoods() {
        // Paging starts again with this page 1, also when the tab's view is made again.
        page = 1;
        // true asks the callback for a loading dialog, which shows the tips text from resources.
        CommodityTypeApi.getDeserveCommodities(new WorthToBuyInitCallback(this,getActivity(),
                GoodsListPageUnit.class, true, getResources().getString(
                        R.string.loading_data_publicity_tips1)), 1);
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(true);
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(false);
    }

    /**
     * 加载商品
     * 
     * @param isRefresh : true下拉刷新，false上拉加载更多
     */
    private void loadPage(boolean isRefresh) {
        // Pulling up past the end: page 3 of 3 becomes 4, so the indicator stops, a toast says
        // there are no more goods, and nothing is sent. page stays above totalPage until a refresh
        // resets it.
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
            if (page > totalPage) {
                completeRefresh();
                Toast.makeText(getActivity(), "没有更多商品了", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The callback keeps isRefresh only to decide whether a refresh toast is shown.
        CommodityTypeApi.getDeserveCommodities(new WorthToBuyPageCallback(this,getActivity(),
                GoodsListPageUnit.class, isRefresh), page);
    }

    final void completeRefresh() {
        // Handler() binds to the calling thread's looper, so the indicator stops on a later
        // message rather than inside the current call.
        Handler handler = new Handler();
        handler.post(new ListRefreshRunnable(this));
    }

}
