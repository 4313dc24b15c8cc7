/*
 * Shows a waterfall grid of goods from one of three sources (category, search or brand), chosen by
 * the "type" argument and sorted by sortIndex. The first load and retries go through
 * requestGoodsList and InitialGoodsCallback, which call showFirstPage or showLoadError. Pull-down
 * refresh and the waterfall's height-change signal go through loadPage and GoodsPageCallback,
 * whose posted runnable replaces or appends pages in the shared adapter. page, totalPage and
 * isRefresh are shared with those callbacks; either callback may set totalPage, which bounds load
 * more. The callbacks are built in onAttach, so they exist before onActivityCreated sends the
 * first request.
 */
package com.brimetec.bigagio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.GoodsListAdapter;
import com.brimetec.bigagio.api.BrandApi;
import com.brimetec.bigagio.api.CommodityTypeApi;
import com.brimetec.bigagio.api.SearchApi;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.GoodsListPageUnit;
import com.brimetec.bigagio.unit.GoodsUnit1;
import com.landetro.views.picturewall.WaterFall;
import com.landetro.views.picturewall.WaterFallLayout;
import com.landetro.views.pullrefresh.scrollview.PullRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表 可传入的参数：type 0-分类 1-搜索 3-品牌 sortIndex 排序
 * 
 * typeid、noteid、typeid_title：分类 searchWord：搜索关键词 brandid、brandid_title：品牌
 * 
 */
public class GoodsListFragment extends BaseFragment implements
		PullRefreshScrollView.OnRefreshListener,
		WaterFall.OnHeightChangedListener, WaterFallLayout.OnItemLayoutListener {

	/**
	 * Package-visible so the callbacks, runnables and listeners can stop its refresh indicator,
	 * toggle load more, scroll it and reattach the adapter.
	 */
	WaterFall waterFall;
	private ImageView toTopButton;
	/**
	 * Package-visible so InitialGoodsCallback can hide it when a request starts.
	 */
	RelativeLayout loadErrorLayout;
	private RelativeLayout nullTipsLayout;
	private TextView reloadText; // 重新加载
	
	private ImageView logoImage; // 显示推销的商品的标题图片

	/**
	 * onCreate fills only the ids for the current type. title also serves as the search keyword
	 * when type is 1.
	 */
	private String typeId, noteId, brandId, title, logoUrl, detail; // typeId类型id
	/**
	 * Selects the API variant for every request: 0 default, 1 hot, 2 price, 3 discount. Any other
	 * value sends no request, so no callback ever fires.
	 */
	int sortIndex; // 商品排序的方法
	/**
	 * 0 category, 1 search, 3 brand. The default of 2 from onCreate matches no branch in
	 * requestGoodsList or loadPage, so no request is sent.
	 */
	private int type; // 是搜索？分类？品牌？
	private boolean isAd; // 是否是显示广告的商品
	// 数据与商品数量等
	private List<GoodsUnit1> goodsList;
	/**
	 * Created in onCreate over goodsList. ApplyGoodsPageRunnable and showFirstPage clear it and
	 * append to it.
	 */
	GoodsListAdapter adapter;
	// 分页
	private int page = 1;
	/**
	 * Set by loadPage so that GoodsPageCallback and ApplyGoodsPageRunnable know whether a response
	 * answers a refresh or a load more.
	 */
	boolean isRefresh;
	/**
	 * Total page count from the latest response; loadPage compares the next page number against it
	 * before requesting.
	 */
	int totalPage;

	/**
	 * pageCallback serves refresh and load more; initCallback serves the first load and retries,
	 * with a cancelable progress message.
	 */
	private ApiCallback<GoodsListPageUnit> pageCallback;
	private ApiCallback<GoodsListPageUnit> initCallback;

	public static GoodsListFragment newInstance() {
		return new GoodsListFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The callbacks must exist before onActivityCreated calls loadInitial. After
		// super.onAttach, getActivity() returns this same activity, so both callbacks share it.
		initCallbacks(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argument = getArguments();
		type = argument.getInt("type", 2);
		sortIndex = argument.getInt("sortIndex");
		isAd = argument.getBoolean("isAd", false);
		logoUrl = argument.getString("logourl");
		detail = argument.getString("detail");
		// Each source reads its own argument keys. The default case leaves typeId, noteId and
		// brandId null.
		switch (type) {
		case 0:
			typeId = argument.getString("typeid");
			noteId = argument.getString("noteid");
			title = argument.getString("typeid_title");
			break;
		case 1:
			title = argument.getString("searchWord");
			break;
		case 3:
			brandId = argument.getString("brandid");
			title = argument.getString("brandid_title");
			break;
		default:
			break;
		}
		// The adapter is created before any view, so onViewCreated can attach it and the callbacks
		// can fill it.
		goodsList = new ArrayList<GoodsUnit1>();
		adapter = new GoodsListAdapter(getActivity());
		adapter.setGoods(goodsList);
		adapter.enableCategoryMode();
		adapter.setSource("maingoodlistfragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so no layout params from the container are
		// applied to its root.
		return inflater.inflate(R.layout.fragment_slide_goodslist, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 错误时的布局
		loadErrorLayout = (RelativeLayout) view
				.findViewById(R.id.mg_load_error_tips_rl);
		nullTipsLayout = (RelativeLayout) view
				.findViewById(R.id.main_goods_null_tips_rl);
		reloadText = (TextView) view.findViewById(R.id.mg_reload_tv);
		reloadText.setOnClickListener(new GoodsReloadListener(this));

		toTopButton = (ImageView) view.findViewById(R.id.main_goods_list_uptofirst_img);
		// Hidden until onItemLayout reports a position past 30.
		toTopButton.setVisibility(View.GONE);
		toTopButton.setOnClickListener(new ScrollToTopListener(this));
		// 显示商品
		waterFall = (WaterFall) view.findViewById(R.id.main_goods_list);
		waterFall.setOnRefreshListener(GoodsListFragment.this);
		waterFall.setOnHeightChangedListener(this);
		waterFall.getContentLayout().setItemLayoutListener(this);
		// Only advertised lists get this header with the banner and optional detail text. It is
		// added to the waterfall before the adapter is attached.
		if (isAd) {
			// 推销类型的要显示广告图
			View headerView = getLayoutInflater().inflate(
					R.layout.main_goodslistad_header, null);
			logoImage = (ImageView) headerView
					.findViewById(R.id.main_goods_list_logo);
			TextView detailText = (TextView) headerView
					.findViewById(R.id.main_goods_list_detail);
			// The detail line is hidden when it is empty, null or the literal text "null".
			if (TextUtils.isEmpty(detail) || detail.equals("null")) {
				detailText.setVisibility(View.GONE);
			} else {
				detailText.setText(detail + "");
			}
			int width = TbkApplication.getInstance().getScreenWidth();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoImage.getLayoutParams();

			params.setMargins(0, 0, 0, 10);
			// The banner height is 0.375 of the screen width; a 1080 px wide screen gives 405 px.
			params.height = (int) ((width) * 0.375F);
			logoImage.setLayoutParams(params);
			waterFall.addItemView(headerView);
			ImageLoader.displayImage(logoUrl, logoImage);
		}
		// The adapter is attached while still empty; showFirstPage attaches it again once the
		// first page arrives.
		waterFall.setAdapter(adapter);
		waterFall.prepareLayout();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sends the first request with the sort from the arguments; retry clicks repeat this same
		// call.
		loadInitial(sortIndex);
	}

	/**
	 * Package-visible so GoodsReloadListener can repeat the first load.
	 */
	void loadInitial(int index) {
		requestGoodsList(index, initCallback);
	}

	/**
	 * Always asks for page 1. type picks the API and index picks its sort variant; an unmatched
	 * type or index sends nothing, so the callback never runs.
	 */
	private void requestGoodsList(int index,
			ApiCallback<GoodsListPageUnit> callback) {
		if (type == 1) {
			switch (index) {
			case 0:
				SearchApi.searchCommodities(callback, title, 1);
				break;
			case 1:
				SearchApi.searchByHot(callback, title, 1);
				break;
			case 2:
				SearchApi.searchByPrice(callback, title, 1);
				break;
			case 3:
				SearchApi.searchByDiscount(callback, title, 1);
				break;
			default:
				break;
			}
		} else if (type == 0) {
			switch (index) {
			case 0:
				CommodityTypeApi.getTypeCommodities(callback, typeId,
						noteId, 1);
				break;
			case 1:
				CommodityTypeApi.getTypeCommoditiesByHot(callback,
						typeId, noteId, 1);
				break;
			case 2:
				CommodityTypeApi.getTypeCommoditiesByPrice(callback,
						typeId, noteId, 1);
				break;
			case 3:
				CommodityTypeApi.getTypeCommoditiesByDiscount(callback,
						typeId, noteId, 1);
				break;
			default:
				break;
			}
		} else if (type == 3) {// 品牌
			switch (index) {
			case 0:
				BrandApi.getBrandCommodities(callback, brandId, 1);
				break;
			case 1:
				BrandApi.getBrandCommoditiesByHot(callback, brandId, 1);
				break;
			case 2:
				BrandApi
						.getBrandCommoditiesByPrice(callback, brandId, 1);
				break;
			case 3:
				BrandApi.getBrandCommoditiesByDiscount(callback,
						brandId, 1);
				break;
			default:
				break;
			}
		}
	}

	private void initCallbacks(Activity activity) {

		pageCallback = new GoodsPageCallback(this, activity,
				GoodsListPageUnit.class);
		initCallback = new InitialGoodsCallback(this, getActivity(),
				GoodsListPageUnit.class, true, "小折奋力加载中 ≧▽≦");
	}

	/**
	 * Called by InitialGoodsCallback. It resets page to 1, stores totalPage and shows the empty
	 * tip only when totalPage is 0.
	 */
	void showFirstPage(GoodsListPageUnit result) {
		page = 1;
		totalPage = result.getTotalpage();
		// A single page means there is nothing more to load, so load more is turned off at once.
		if(totalPage == 1){
			waterFall.disableLoadMore();
		}
		if (totalPage == 0) { // 显示空界面
			nullTipsLayout.setVisibility(View.VISIBLE);
		} else {
			nullTipsLayout.setVisibility(View.GONE);
		}

		// Clearing before appending makes a retry replace the list instead of extending it.
		adapter.clearGoods();
		adapter.appendGoods(result.getList());
		waterFall.setAdapter(adapter);
	}
	
	/**
	 * Any exception is swallowed, such as one from a view field that has not been found yet.
	 */
	void showLoadError(boolean show) {
		try {
			if (show) {
				loadErrorLayout.setVisibility(View.VISIBLE);
				waterFall.setVisibility(View.GONE);
				toTopButton.setVisibility(View.GONE);
			} else {
				loadErrorLayout.setVisibility(View.GONE);
				waterFall.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * isRefresh is stored so the paging callback knows which indicator to close. Refresh restarts
	 * at page 1. Load more advances page before the bound check, so page can move past totalPage.
	 * Only the first overshoot disables load more. For example, with totalPage 3, page 4 disables
	 * it and later calls just return; with no pages, page 2 is the first overshoot.
	 */
	private void loadPage(boolean isRefresh, int index) {
		this.isRefresh = isRefresh;
		int currentPage;
		// A refresh ignores totalPage and always asks for page 1.
		if (isRefresh) {
			currentPage = 1;
			page = 1;
		} else {
			currentPage = page + 1;
			page = currentPage;
			// 大于总页数
			if (currentPage > totalPage) {
				
				if((currentPage - Math.max(totalPage, 1)) == 1){
					waterFall.disableLoadMore();
				}
				return;
			}
		}
		// Uses the same type and sort dispatch as requestGoodsList, but with currentPage and
		// pageCallback.
		if (type == 1) {
			switch (index) {
			case 0:
				SearchApi.searchCommodities(pageCallback, title, currentPage);

				break;
			case 1:
				SearchApi.searchByHot(pageCallback, title, currentPage);
				break;
			case 2:
				SearchApi.searchByPrice(pageCallback, title, currentPage);
				break;
			case 3:
				SearchApi.searchByDiscount(pageCallback, title, currentPage);
				break;
			default:
				break;
			}
		} else if (type == 0) {
			switch (index) {
			case 0:
				CommodityTypeApi.getTypeCommodities(pageCallback, typeId,
						noteId, currentPage);

				break;
			case 1:
				CommodityTypeApi.getTypeCommoditiesByHot(pageCallback, typeId,
						noteId, currentPage);
				break;
			case 2:
				CommodityTypeApi.getTypeCommoditiesByPrice(pageCallback,
						typeId, noteId, currentPage);
				break;
			case 3:
				CommodityTypeApi.getTypeCommoditiesByDiscount(pageCallback,
						typeId, noteId, currentPage);
				break;
			default:
				break;
			}
		} else if (type == 3) { // 品牌
			switch (index) {
			case 0:
				BrandApi.getBrandCommodities(pageCallback, brandId, currentPage);
				break;
			case 1:
				BrandApi.getBrandCommoditiesByHot(pageCallback, brandId,
						currentPage);
				break;
			case 2:
				BrandApi.getBrandCommoditiesByPrice(pageCallback, brandId,
						currentPage);
				break;
			case 3:
				BrandApi.getBrandCommoditiesByDiscount(pageCallback, brandId,
						currentPage);
				break;
			default:
				break;
			}
		}
	}

	private void stopRefresh() {
		// The null check covers calls made before onViewCreated has found the waterfall.
		if (waterFall != null) {
			waterFall.onRefreshComplete();
		}
	}

	/**
	 * The to-top button is shown once the laid-out item's position exceeds 30, hidden otherwise.
	 * isShown() avoids setting a visibility that is already in place.
	 */
	@Override
	public void onItemLayout(int position) {
		
		if (position > 30) {
			if(!toTopButton.isShown()){
				toTopButton.setVisibility(View.VISIBLE);
			}
		
		}else{
			if(toTopButton.isShown()){
				toTopButton.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The waterfall's height change is the trigger for loading the next page with the current
	 * sort.
	 */
	@Override
	public void onHeightChanged() {
		loadPage(false, sortIndex);
	}

	/**
	 * Pull-down refresh restarts at page 1 with the current sort.
	 */
	@Override
	public void onRefresh() {
		loadPage(true, sortIndex);
	}
}
