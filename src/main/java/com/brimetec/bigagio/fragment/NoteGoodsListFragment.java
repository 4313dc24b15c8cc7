/*
 * Shows one list of goods, chosen by a type id and a note id taken from the arguments, in a
 * pull-to-refresh waterfall. Requests go through the base class's loadFirstPage and loadPage, and
 * results come back through onInitialData, onMoreData or onLoadError. onRefresh and
 * onHeightChanged set isRefresh before each request, and the handlers and GoodsListRefreshRunnable
 * read it later to tell which kind of pull a response belongs to. page and totalPage together
 * decide whether another page is asked for.
 */
package com.brimetec.bigagio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.GoodsListAdapter;
import com.brimetec.bigagio.fragment.base.BaseGoodsListFragment;
import com.brimetec.bigagio.unit.GoodsListPageUnit;
import com.brimetec.bigagio.view.state.EmptyStateView;
import com.landetro.views.picturewall.WaterFall;

/**
 * 瀑布流商品列表
 */
public class NoteGoodsListFragment extends BaseGoodsListFragment implements View.OnClickListener,
        com.landetro.views.picturewall.WaterFall.OnHeightChangedListener, com.landetro.views.picturewall.WaterFallLayout.OnItemLayoutListener,
        com.landetro.views.pullrefresh.scrollview.PullRefreshScrollView.OnRefreshListener {

    private String typeId;
    private String noteId;

    /**
     * Set from every response. loadPageData compares page against it, and GoodsListRefreshRunnable
     * checks it before enabling load more.
     */
    int totalPage;

    /**
     * Made in onCreate, which runs before onCreateView, so initWaterFall can attach it.
     */
    GoodsListAdapter adapter;

    // 回到顶部按钮
    ImageView goTopBtn;

    TextView titleTv;

    /**
     * The keys "typeid" and "noteid" must match the keys readArguments reads.
     */
    public static NoteGoodsListFragment newInstance(String typeId, String noteId) {
        NoteGoodsListFragment f = new NoteGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeid", typeId);
        bundle.putString("noteid", noteId);
        f.setArguments(bundle);
        return f;
    }

    private void readArguments() {
        typeId = getArguments().getString("typeid");
        noteId = getArguments().getString("noteid");
    }

    /**
     * The last page asked for. It is reset to 1 by a first page or a refresh, raised by load more,
     * and lowered again when a load more fails.
     */
    private int page = 1;

    @Override
    protected void onInitialData(GoodsListPageUnit result) {
        onGoodsPageLoaded(result);
    }

    /**
     * 加载完一页数据后的相关处理逻辑
     * 
     * @param result
     */
    private void onGoodsPageLoaded(GoodsListPageUnit result) {
        // Reset here as well, so a reload starts paging again.
        page = 1;
        // With totalPage 0 the empty state shows. With 1 the content shows and load more is also
        // turned off.
        totalPage = result.getTotalpage();
        // 没有商品时切换加载视图的状态
        if (totalPage == 0) {
            if (loadingView != null)
                loadingView.setState(EmptyStateView.STATE_EMPTY);
        } else {
            if (loadingView != null) {
                loadingView.setState(EmptyStateView.STATE_CONTENT);
            }
        }
        // 若只有一页商品，则不能再继续上拉加载更多
        if (totalPage == 1) {
            waterFall.disableLoadMore();
        }
        // Clearing and then setting replaces the goods, and the adapter is attached again.
        adapter.clearGoods();
        adapter.setGoods(result.getList());
        waterFall.setAdapter(adapter);

    }

    @Override
    protected void onMoreData(GoodsListPageUnit result) {
        // totalPage is stored at once, but the list changes later on the main thread: the refresh
        // ends at 100 ms and the page is applied at 500 ms. Nothing is posted once the activity is
        // gone or finishing.
        totalPage = result.getTotalpage();
        if (getActivity() != null && (!getActivity().isFinishing())) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new NoteGoodsStopRefreshRunnable(this), 100);
            handler.postDelayed(new GoodsListRefreshRunnable(this,result), 500);

        }

    }

    @Override
    protected void onLoadError(String errorMsg) {
        Toast.makeText(getActivity(), "拉取数据失败", Toast.LENGTH_SHORT).show();
        // isRefresh tells which pull failed; a failed load more resets the layout height and
        // steps back to the last page loaded, so the next pull asks for the failed page again.
        if (isRefresh) {
            // 下拉刷新的时候失败，就停止刷新
            waterFall.onRefreshComplete();
        } else {
            page--;
            waterFall.resetLayoutHeight();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new GoodsListAdapter(getActivity());
        adapter.enableCategoryMode();
        adapter.setSource("goodslistfragment");
        readArguments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the waterfall and the loading view exist when results come
        // back.
        loadFirstPage(typeId, noteId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // createLoadingView sets loadingView, which is both the root returned below and the view
        // initWaterFall searches, so it must run first.
        createLoadingView(getActivity(), R.layout.base_goodslist_pinterest_rel);
        initWaterFall();
        return loadingView;
    }

    private void initWaterFall() {
        waterFall = (WaterFall) loadingView.findViewById(R.id.base_pinterest_goods_list);
        // This fragment receives the refresh, height-change (load more) and item-layout
        // (go-to-top) events.
        waterFall.setOnRefreshListener(this);
        waterFall.setOnHeightChangedListener(this);
        waterFall.getContentLayout().setItemLayoutListener(this);
        waterFall.setAdapter(adapter);
        waterFall.prepareLayout();
        titleTv = loadingView.getReloadView();
        titleTv.setOnClickListener(this);
        goTopBtn = loadingView.getGoTopView();
        goTopBtn.setOnClickListener(this);
        // Starts hidden; onItemLayout shows it once the laid-out position passes 30.
        goTopBtn.setVisibility(View.GONE);
    }

    boolean isRefresh;// false 拉取更多 ，true 刷新数据

    // 下拉 刷新
    @Override
    public void onRefresh() {
        isRefresh = true;
        loadPageData(true);
    }

    /**
     * 加载某一页的数据
     * 
     * @param isRefresh
     */
    private void loadPageData(boolean isRefresh) {

        // This parameter hides the field of the same name. Both callers pass the value they have
        // just stored in that field.
        if (isRefresh) {
            page = 1;
        } else {
            // 当前 page > totlepage,就不执行任何操作
            page = page + 1;
            // Only the first step beyond the end disables load more: with totalPage 3, page 4
            // disables it, and pages 5 and on just return. With no pages, page 2 is that step.
            if (page > totalPage) {
                // 说明已经是最后一页了，不再加载了
                if (page - Math.max(totalPage, 1) == 1) {
                    waterFall.disableLoadMore();
                }
                return;
            }

        }
        loadPage(typeId, noteId, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gl_goods_list_uptofirst_img:
                if (waterFall != null) {
                    // The scroll starts and the button is hidden at once, without waiting for
                    // onItemLayout.
                    waterFall.smoothScrollTo(0, 0);
                }
                goTopBtn.setVisibility(View.GONE);
                break;
            case R.id.base_goodslist_loaded_reload_tv:
                loadFirstPage(typeId, noteId);
                break;

            default:
                break;
        }
    }

    /**
     * 根据位置显示或隐藏回到顶部按钮
     * 
     * @param position
     */
    @Override
    public void onItemLayout(int position) {
        // Position 31 shows the button, and 30 or less hides it. The isShown checks skip setting a
        // state that is already in place.
        if (position > 30) {
            if (!goTopBtn.isShown()) {
                goTopBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (goTopBtn.isShown()) {
                goTopBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onHeightChanged() {
        // Serves as the load-more trigger: isRefresh is cleared before the next page is asked for.
        isRefresh = false;
        loadPageData(false);
    }

}
