/*
 * Home screen fragment: a title bar, a header with a banner and category slots, and a WaterFall
 * list of goods. onActivityCreated starts the index request. IndexCallback then calls
 * applyIndexData, which builds the header once per view and fills the first goods page. Pull
 * refresh and the WaterFall's height-change callback go through loadGoodsPage to GoodsListCallback
 * and its delayed runnables. Those helpers reach into the package-visible fields (goodsWaterFall,
 * goodsAdapter, totalPage, loadErrorTipsLayout, prefs, rebateGuideDialog). Login state arrives in
 * two ways: a user-info request in onCreate, and LoginEvent on EventBus while the fragment is
 * resumed.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.GetAwardActivity;
import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.activity.MyZoeWebviewActivity;
import com.brimetec.bigagio.activity.SearchActivity;
import com.brimetec.bigagio.adapter.GoodsListAdapter;
import com.brimetec.bigagio.api.CommodityApi;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.dialog.InitRebateHelpDialog;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.event.LoginEvent;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.tool.ActionTracker;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.GoodsListPageUnit;
import com.brimetec.bigagio.unit.GoodsUnit1;
import com.brimetec.bigagio.unit.IndexHeaderGunUnit;
import com.brimetec.bigagio.unit.IndexHeaderTypeUnit;
import com.brimetec.bigagio.unit.IndexUnit;
import com.brimetec.bigagio.unit.UserInfo;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.view.AutoScrollViewBanner;
import com.landetro.views.picturewall.WaterFall;
import com.landetro.views.picturewall.WaterFallLayout;
import com.landetro.views.pullrefresh.scrollview.PullRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
		WaterFall.OnHeightChangedListener, WaterFallLayout.OnItemLayoutListener,
		PullRefreshScrollView.OnRefreshListener {

	/**
	 * Shown by onItemLayout past item 30, and hidden by its own tap and by setErrorState(true).
	 */
	ImageView backToTopImage;

	/**
	 * An empty list given to the adapter in onCreate; after that only the adapter changes the
	 * goods.
	 */
	private List<GoodsUnit1> goodsList;

	/**
	 * Package-visible so that both request callbacks can hide it in start().
	 */
	RelativeLayout loadErrorTipsLayout;
	private TextView reloadText;

	WaterFall goodsWaterFall;
	/**
	 * Last page number reported by the server, set by both the index and the goods-page replies;
	 * loadGoodsPage stops paging past it.
	 */
	int totalPage;

	/**
	 * Made once per fragment instance in onCreate, so it outlives the view; onViewCreated attaches
	 * it to each new WaterFall.
	 */
	GoodsListAdapter goodsAdapter;
	/**
	 * Page most recently asked for; set back to 1 by a refresh and by applyIndexData.
	 */
	private int currentPage = 1;

	private RelativeLayout signLayout;
	private RelativeLayout searchLayout;
	private FrameLayout titleBarLayout;

	private ImageView signDotImage;

	// header
	private LinearLayout headerLayout;// 列表头部布局

	private AutoScrollViewBanner bannerView;

	/**
	 * Set from the banner list size when the header is built; in this class it is only logged.
	 */
	int activityCount;// 广告轮播个数

	/**
	 * Replaced by the index reply on every applyIndexData; onClick reads entries 0 to 3.
	 */
	List<IndexHeaderTypeUnit> typeList = new ArrayList<IndexHeaderTypeUnit>();// 分类数据

	/**
	 * Replaced only on a view's first successful load; banner taps index into it.
	 */
	List<IndexHeaderGunUnit> activityHeaderList = new ArrayList<IndexHeaderGunUnit>();// 轮播广告数据

	/**
	 * Replaced on every applyIndexData. Entries 0 to 2 feed the bottom slots and 3 to 6 the middle
	 * slots.
	 */
	List<IndexHeaderGunUnit> extendActivityList = new ArrayList<IndexHeaderGunUnit>();

	private ImageView bottomLayoutImage1;// 下部栏目第一个背景

	private ImageView bottomLayoutImage2;

	private ImageView bottomLayoutImage3;

	private ImageView midLayoutImage1;// 中间栏目第一个背景

	/**
	 * Assigned in initRebateGuide before the dialog exists; RebateGuideCheckListener writes the
	 * guide flag through it.
	 */
	SharedPreferences prefs;

	boolean needShowRebateInit;// 是否显示返利指导

	/**
	 * Created in initRebateGuide; RebateGuideClickListener dismisses it.
	 */
	InitRebateHelpDialog rebateGuideDialog;

	private ImageView categoryImage1;// 分类icon1

	private ImageView categoryImage2;

	private ImageView categoryImage3;

	private ImageView categoryImage4;

	private LinearLayout bottomCategoryLayout;// 底部分类栏目布局

	private LinearLayout midCategoryLayout;

	private ImageView midCategoryImage2;

	private ImageView midCategoryImage3;

	private ImageView midCategoryImage4;

	private RelativeLayout categoryLayout1;

	private RelativeLayout categoryLayout2;

	private RelativeLayout categoryLayout3;

	private RelativeLayout categoryLayout4;

	private TextView categoryText1;

	private TextView categoryText2;

	private TextView categoryText3;

	private TextView categoryText4;

	private ImageView bottomCategoryImage1;

	private ImageView bottomCategoryImage2;

	private ImageView bottomCategoryImage3;

	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The adapter is built here rather than with the view, so the loaded goods survive view
		// recreation. A logged-in user's info is requested right away.
		super.onCreate(savedInstanceState);


		goodsList = new ArrayList<GoodsUnit1>();
		goodsAdapter = new GoodsListAdapter(getActivity());
		goodsAdapter.setGoods(goodsList);
		goodsAdapter.enableCategoryMode();
		goodsAdapter.setSource("homefragment");
		if (AccountManager.getInstance().isLogin()){
			loadUserInfo();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// By this point onViewCreated has run, so headerLayout and the list exist before the index
		// reply can arrive.
		loadIndexData();
	}

	public void loadUserInfo() {
		// false: no progress dialog for this background request.
		ApiCallback callback = new UserInfoCallback(this, getActivity(), UserInfo.class, false);
		UserApi.getInfo(callback);
	}

	/**
	 * 按屏幕宽度适配标题栏高度
	 * 
	 * @param titleBarLayout
	 */
	@Override
	protected void adjustTitleBarHeight(final View titleBarLayout) {
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBarLayout
				.getLayoutParams();
		// For a screen 1080 px wide: 0.13333334 × 1080 gives 144 px of title bar height.
		final float titleBarRate = 0.13333334f;
		final int titleBarHeight = (int) (titleBarRate * TbkApplication
				.getInstance().getScreenWidth());
		layoutParams.height = titleBarHeight;
		titleBarLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBarLayout = (FrameLayout) view.findViewById(R.id.home_titlebar);
		signDotImage = (ImageView) view.findViewById(R.id.index_tab_sign_dot);
		// The cast in adjustTitleBarHeight needs the title bar's parent to be a RelativeLayout.
		adjustTitleBarHeight(titleBarLayout);

		searchLayout = (RelativeLayout) view
				.findViewById(R.id.index_tab_guang_link_btn);

		searchLayout.setOnClickListener(this);

		signLayout = (RelativeLayout) view.findViewById(R.id.index_tab_sign);
		signLayout.setOnClickListener(this);

		// 重新刷新
		loadErrorTipsLayout = (RelativeLayout) view
				.findViewById(R.id.home_load_error_tips_rl);
		reloadText = (TextView) view.findViewById(R.id.home_reload_tv);
		reloadText.setOnClickListener(this);

		goodsWaterFall = (WaterFall) view.findViewById(R.id.home_goods_list);
		goodsWaterFall.setOnRefreshListener(this);
		goodsWaterFall.setOnHeightChangedListener(this);
		// Item layout callbacks drive the back-to-top button in onItemLayout.
		goodsWaterFall.getContentLayout().setItemLayoutListener(this);

		headerLayout = new LinearLayout(getActivity());
		// A new view has an empty header: it is inflated again on the next index load.
		firstLoad = true;
		// The header container goes in before the adapter is set; initHeaderViews inflates its
		// content later.
		goodsWaterFall.addItemView(headerLayout);
		goodsWaterFall.setAdapter(goodsAdapter);
		goodsWaterFall.prepareLayout();
		backToTopImage = (ImageView) view
				.findViewById(R.id.home_goods_list_uptofirst_img);
		backToTopImage.setOnClickListener(this);
		// Stays hidden until onItemLayout sees a position above 30.
		backToTopImage.setVisibility(View.GONE);

	}

	/*
	 * 商品列表刷新
	 */
	private void showGoodsList(IndexUnit index) {

		// A missing or empty list leaves the goods already in the adapter in place.
		if (index.getList() == null || index.getList().isEmpty()) {
			return;
		}

		goodsAdapter.clearGoods();
		goodsAdapter.appendGoods(index.getList());
		goodsWaterFall.setAdapter(goodsAdapter);
	}

	/*
	 * 加载首页数据
	 */
	private void loadIndexData() {
		// true: a progress dialog with the loading text is shown during the request.
		final ApiCallback callback = new IndexCallback(this,
				getActivity(), IndexUnit.class, true,
				this.getString(R.string.loading_data_publicity_tips1));
		CommodityApi.getIndex(callback);
	}

	/**
	 * 初始化底部分类广告和轮播广告
	 * 
	 * @param index
	 */
	private void initHeaderViews(final IndexUnit index) {

		// Inflates into headerLayout, so this must run only once per view; applyIndexData guards it
		// with firstLoad.
		LayoutInflater.from(getActivity()).inflate(
				R.layout.index_goodslist_header, headerLayout, true);

		bottomCategoryLayout = (LinearLayout) headerLayout
				.findViewById(R.id.home_header_bottom_category);
		// 底部广告栏
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomCategoryLayout
				.getLayoutParams();
		// Example: a 1080 px screen gives a bottom strip 360 px tall; the middle strip below is
		// 540 px.
		int height = TbkApplication.getInstance().getScreenWidth() / 3;
		layoutParams.height = height;
		bottomCategoryLayout.setLayoutParams(layoutParams);

		midCategoryLayout = (LinearLayout) headerLayout.findViewById(R.id.home_header_mid_ll);
		LinearLayout.LayoutParams midLayoutParams = (LinearLayout.LayoutParams) midCategoryLayout.getLayoutParams();
		int midHeight = TbkApplication.getInstance().getScreenWidth() / 2;
		midLayoutParams.height = midHeight;
		midCategoryLayout.setLayoutParams(midLayoutParams);
		
		
		// 分类图标
		categoryImage1 = (ImageView) headerLayout
				.findViewById(R.id.goods_list_header_category_img1);
		categoryImage2 = (ImageView) headerLayout
				.findViewById(R.id.goods_list_header_category_img2);
		categoryImage3 = (ImageView) headerLayout
				.findViewById(R.id.goods_list_header_category_img3);
		categoryImage4 = (ImageView) headerLayout
				.findViewById(R.id.goods_list_header_category_img4);

		// 底部广告栏背景
		bottomLayoutImage1 = (ImageView) headerLayout
				.findViewById(R.id.home_header_bottom_category_layout1);
		bottomLayoutImage2 = (ImageView) headerLayout
				.findViewById(R.id.home_header_bottom_category_layout2);
		bottomLayoutImage3 = (ImageView) headerLayout
				.findViewById(R.id.home_header_bottom_category_layout3);

		// 中间广告栏
		midLayoutImage1 = (ImageView) headerLayout
				.findViewById(R.id.home_header_mid_category_layout1);

		midCategoryImage2 = (ImageView) headerLayout
				.findViewById(R.id.home_header_mid_category_layout2);

		midCategoryImage3 = (ImageView) headerLayout
				.findViewById(R.id.home_header_mid_category_layout3);

		midCategoryImage4 = (ImageView) headerLayout
				.findViewById(R.id.home_header_mid_category_layout4);

		// 分类文字
		categoryText1 = (TextView) headerLayout
				.findViewById(R.id.goods_list_header_category_textview1);
		categoryText2 = (TextView) headerLayout
				.findViewById(R.id.goods_list_header_category_textview2);
		categoryText3 = (TextView) headerLayout
				.findViewById(R.id.goods_list_header_category_textview3);
		categoryText4 = (TextView) headerLayout
				.findViewById(R.id.goods_list_header_category_textview4);

		// 分类栏目布局
		categoryLayout1 = (RelativeLayout) headerLayout
				.findViewById(R.id.goods_list_header_category_layout1);
		categoryLayout2 = (RelativeLayout) headerLayout
				.findViewById(R.id.goods_list_header_category_layout2);
		categoryLayout3 = (RelativeLayout) headerLayout
				.findViewById(R.id.goods_list_header_category_layout3);
		categoryLayout4 = (RelativeLayout) headerLayout
				.findViewById(R.id.goods_list_header_category_layout4);

		bottomCategoryImage1 = (ImageView) headerLayout
				.findViewById(R.id.home_header_bottom_category_layout1);
		bottomCategoryImage2 = (ImageView) headerLayout
				.findViewById(R.id.home_header_bottom_category_layout2);
		bottomCategoryImage3 = (ImageView) headerLayout
				.findViewById(R.id.home_header_bottom_category_layout3);

		midLayoutImage1.setOnClickListener(this);
		midCategoryImage2.setOnClickListener(this);
		midCategoryImage3.setOnClickListener(this);
		midCategoryImage4.setOnClickListener(this);

		categoryLayout1.setOnClickListener(this);
		categoryLayout2.setOnClickListener(this);
		categoryLayout3.setOnClickListener(this);
		categoryLayout4.setOnClickListener(this);

		bottomCategoryImage1.setOnClickListener(this);
		bottomCategoryImage2.setOnClickListener(this);
		bottomCategoryImage3.setOnClickListener(this);

		// banner图
		int width = TbkApplication.getInstance().getScreenWidth();
		bannerView = (AutoScrollViewBanner) headerLayout
				.findViewById(R.id.home_banner_view);
		LinearLayout.LayoutParams bannerViewLP = (LinearLayout.LayoutParams) bannerView
				.getLayoutParams();
		// Banner height is three eighths of the width: 1080 px gives 405 px.
		bannerViewLP.height = (int) (width * 3 / 8f);
		bannerView.setLayoutParams(bannerViewLP);
		// The reply's activity list has to be non-null here, or size() throws.
		activityCount = index.getActivityList().size();
		Log.e("jazzpageNum", "" + activityCount);
		bannerView.setIndicatorResId(R.drawable.page_indicator_bg);
		bannerView.setItemBackgroundResId(R.drawable.item_default);
		bannerView.setData(index.getActivityList());

		bannerView
				.setOnItemClickListener(new BannerItemClickListener(this));
	}

	/**
	 * Opens whatever a banner or header slot points to, chosen by its activity type. Both
	 * bannerView and the header slots in onClick share this method.
	 */
	void handleBannerItem(final IndexHeaderGunUnit indexUnit) {
		// A null type takes the same branch as "01": the activity goods screen.
		if (indexUnit.getActivityType() == null
				|| indexUnit.getActivityType().equals("01")) {
			this.showActivityGoods(indexUnit.getID(), indexUnit.getName(),
					indexUnit.getImage(), indexUnit.getDescription());
		} else if (indexUnit.getActivityType().equals("02")) {

			Intent intent = new Intent();
			intent.setClass(this.getActivity(), MyZoeWebviewActivity.class);
			intent.putExtra("type", 8);
			String url = indexUnit.getActivityValue();
			// Adds the device id as the pid parameter, joined with & when the URL already has a
			// query. Example: "page?id=5" becomes "page?id=5&pid=" plus the id.
			if (url.contains("?")) {

				url = url + "&pid=" + TbkApplication.getInstance().getDeviceId2();

			} else {

				url = url + "?pid=" + TbkApplication.getInstance().getDeviceId2();
			}
			intent.putExtra("url", url);
			intent.putExtra("title", indexUnit.getName());
			this.getActivity().startActivity(intent);

		} else if (indexUnit.getActivityType().equals("03")) {

			// Adding "" turns a null value into the text "null" before parsing, so Uri.parse never
			// gets null.
			Uri uri = Uri.parse(indexUnit.getActivityValue() + "");
			Intent intent = null;
			// When startActivity throws, for example because no app handles the URI, the user gets
			// a toast instead of a crash.
			try {
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				Log.e("error", e.getMessage());
				Toast.makeText(getActivity(), "当前版本不支持该活动页面，请升级到最新版本再尝试！",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		}
	}

	/*
	 * 按需显示返利指导对话框
	 */
	final void initRebateGuide() {
		prefs = getActivity()
				.getSharedPreferences("first", Context.MODE_PRIVATE);
		// Defaults to true, so the guide shows on every call until RebateGuideCheckListener stores
		// false.
		needShowRebateInit = prefs.getBoolean("isNeedShowRebateInit", true);
		rebateGuideDialog = new InitRebateHelpDialog(
				new RebateGuideClickListener(this),
				new RebateGuideCheckListener(this));
		if (needShowRebateInit) {
			showRebateGuide(rebateGuideDialog);
		}

	}

	public void showRebateGuide(final InitRebateHelpDialog rebateGuideDialog) {
		// Shown by a fragment transaction under the tag "shakeGuide".
		rebateGuideDialog.show(getActivity().getSupportFragmentManager()
				.beginTransaction(), "shakeGuide");

	}

	/**
	 * Fills the header and the first goods page from an index reply. It runs on every successful
	 * load, including reloads started from the error tips.
	 */
	final void applyIndexData(final IndexUnit index) {
		// A new index resets paging; later page loads count on from here.
		currentPage = 1;
		totalPage = index.getTotalpage();

		// The header and banner data are set up only on the view's first success. Later reloads keep
		// that banner list, so banner positions and activityHeaderList stay in step.
		if (firstLoad) {
			initHeaderViews(index);
			firstLoad = false;// 不在首次启动
			activityHeaderList.clear();
			activityHeaderList = index.getActivityList();// 获取广告信息
		}
		boolean noBottomUnits = true;// 判断底部广告栏是否有数据
		boolean noMidUnits = true; // 中部广告栏
		extendActivityList = index.getExtendActivityList();
		// Empty or null: both flags stay true and both strips are hidden below.
		if (extendActivityList == null || extendActivityList.isEmpty()) {

		} else {
			// Example: 5 entries fill the bottom strip (0 to 2) but not the middle, which needs 7,
			// so only the middle is hidden.
			if (extendActivityList.size() >= 3) {// 广告数据至少3个时填充前3个

				ImageLoader.displayImage(extendActivityList.get(0)
						.getIcon(), bottomLayoutImage1);
				ImageLoader.displayImage(extendActivityList.get(1)
						.getIcon(), bottomLayoutImage2);
				ImageLoader.displayImage(extendActivityList.get(2)
						.getIcon(), bottomLayoutImage3);
				noBottomUnits = false;
			}
			if (extendActivityList.size() >= 7) {
				ImageLoader.displayImage(extendActivityList.get(3)
						.getIcon(), midLayoutImage1);
				ImageLoader.displayImage(extendActivityList.get(4)
						.getIcon(), midCategoryImage2);
				ImageLoader.displayImage(extendActivityList.get(5)
						.getIcon(), midCategoryImage3);
				ImageLoader.displayImage(extendActivityList.get(6)
						.getIcon(), midCategoryImage4);
				noMidUnits = false;
			}
		}

		// These strips are only ever hidden here; nothing in this method makes them visible again.
		if (noBottomUnits) {// 如果没有底部分类，则隐藏分类栏布局

			bottomCategoryLayout.setVisibility(View.GONE);
		}
		if (noMidUnits) {

			midCategoryLayout.setVisibility(View.GONE);
		}

		/**
		 * 首页分类图标、文字获取
		 */
		typeList.clear();
		// The header has four fixed category slots, so this list needs at least four entries.
		typeList = index.getTypeList();

		categoryText1.setText(typeList.get(0).getName());
		categoryText2.setText(typeList.get(1).getName());
		categoryText3.setText(typeList.get(2).getName());
		categoryText4.setText(typeList.get(3).getName());

		ImageLoader.displayImage(typeList.get(0)
				.getIcon(), categoryImage1);
		ImageLoader.displayImage(typeList.get(1)
				.getIcon(), categoryImage2);
		ImageLoader.displayImage(typeList.get(2)
				.getIcon(), categoryImage3);
		ImageLoader.displayImage(typeList.get(3)
				.getIcon(), categoryImage4);
		// Replaces the adapter's goods with the index's own first page.
		showGoodsList(index);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered in onResume and removed in onPause, so login events reach the fragment only
		// while it is resumed.
		EventBus.getDefault().register(this, LoginEvent.class);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(final LoginEvent event) {
		final UserLoginUnit loginInfo = event.getUserLoginUnit();
		// With no login info in the event, the session is told to fetch it.
		if (loginInfo == null) {
			// 主动去获取
			UserSession.getInstance(getActivity()).refreshUserInfo();
		} else {
			// The sign dot shows only when logged in and getIsSign() is 0.
			signDotImage.setVisibility(AccountManager.getInstance().isLogin()
					&& loginInfo.getIsSign() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Switches between the error tips and the list. Passing false does not bring back the
	 * back-to-top button; onItemLayout does that.
	 */
	void setErrorState(final boolean errorViewVisible) {
		if (errorViewVisible) {
			loadErrorTipsLayout.setVisibility(View.VISIBLE);
			goodsWaterFall.setVisibility(View.GONE);
			backToTopImage.setVisibility(View.GONE);
		} else {
			loadErrorTipsLayout.setVisibility(View.GONE);
			goodsWaterFall.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True until the first index load on the current view succeeds; it guards the header inflation.
	 */
	private boolean firstLoad = true;

	@Override
	public void onClick(final View v) {
		// Handles taps on the title bar, the reload text, the back-to-top button and every header
		// slot.
		switch (v.getId()) {

		case R.id.home_reload_tv:
			// 重新加载
			loadIndexData();
			break;
		case R.id.home_goods_list_uptofirst_img:
			goodsWaterFall.smoothScrollTo(0, 0);
			backToTopImage.setVisibility(View.GONE);
			break;
		case R.id.goods_list_header_category_layout1:
			ActionTracker.trackCategoryClick(getActivity(),
					typeList.get(0).getName());
			showCategoryGoods(typeList.get(0).getID(),
					typeList.get(0).getName());
			break;
		case R.id.goods_list_header_category_layout2:
			ActionTracker.trackCategoryClick(getActivity(),
					typeList.get(1).getName());
			showCategoryGoods(typeList.get(1).getID(),
					typeList.get(1).getName());
			break;
		case R.id.goods_list_header_category_layout3:
			ActionTracker.trackCategoryClick(getActivity(),
					typeList.get(2).getName());
			showCategoryGoods(typeList.get(2).getID(),
					typeList.get(2).getName());
			break;
		case R.id.goods_list_header_category_layout4:

			ActionTracker.trackCategoryClick(getActivity(),
					typeList.get(3).getName());
			showCategoryGoods(typeList.get(3).getID(),
					typeList.get(3).getName());
			break;
		case R.id.home_header_mid_category_layout1:
			// The same size check as applyIndexData, so a middle slot responds only once it has
			// been filled.
			if (extendActivityList.size() >= 7) {
				handleBannerItem(extendActivityList.get(3));
			}
			break;
		case R.id.home_header_mid_category_layout2:
			if (extendActivityList.size() >= 7) {
				handleBannerItem(extendActivityList.get(4));
			}
			break;
		case R.id.home_header_mid_category_layout3:
			if (extendActivityList.size() >= 7) {
				handleBannerItem(extendActivityList.get(5));
			}
			break;
		case R.id.home_header_mid_category_layout4:
			if (extendActivityList.size() >= 7) {
				handleBannerItem(extendActivityList.get(6));
			}
			break;

		case R.id.home_header_bottom_category_layout1:
			// Bottom slots respond only when at least three extend entries exist, matching how
			// they were filled.
			if (extendActivityList.size() >= 3) {
				handleBannerItem(extendActivityList.get(0));
			}
			break;
		case R.id.home_header_bottom_category_layout2:
			if (extendActivityList.size() >= 3) {
				handleBannerItem(extendActivityList.get(1));
			}
			break;
		case R.id.home_header_bottom_category_layout3:
			if (extendActivityList.size() >= 3) {
				handleBannerItem(extendActivityList.get(2));
			}
			break;

		case R.id.index_tab_guang_link_btn:
			ActionTracker.trackSearchClick(this.getActivity(), "home");
			openActivity(SearchActivity.class);
			break;
		case R.id.index_tab_sign: {
			// Logged-in users go to the award screen; others go to login first.
			if (AccountManager.getInstance().isLogin()) {
				openActivity(GetAwardActivity.class);
			} else {
				openActivity(LoginActivity.class);
			}
		}
			break;

		}
	}

	/**
	 * Asks for the first page on refresh, otherwise for the next page. Example: with totalPage 3,
	 * a call at page 3 moves to 4, turns load-more off and returns. The next call moves to 5, the
	 * difference is 2, so it returns without turning it off again.
	 */
	private void loadGoodsPage(boolean refresh) {
		if (refresh) {
			currentPage = 1;
		} else {
			currentPage++;
			if (currentPage > totalPage) {
				if (currentPage - totalPage == 1) {
					goodsWaterFall.disableLoadMore();
				}
				return;
			}
		}
		ApiCallback callback = new GoodsListCallback(this, getActivity(),
				GoodsListPageUnit.class, refresh);
		CommodityApi.getIndexCommodities(callback, currentPage);
	}

	@Override
	public void onHeightChanged() {
		// A height change of the WaterFall asks for the next page.
		this.loadGoodsPage(false);
	}

	@Override
	public void onRefresh() {

		// A pull refresh starts again from page 1.
		this.loadGoodsPage(true);
	}

	@Override
	public void onItemLayout(int position) {
		// Shows the back-to-top button when position is over 30 and hides it otherwise. The
		// isShown checks skip redundant visibility changes.
		if (position > 30) {
			if (!backToTopImage.isShown()) {
				backToTopImage.setVisibility(View.VISIBLE);
			}
		} else {
			if (backToTopImage.isShown()) {
				backToTopImage.setVisibility(View.GONE);
			}
		}
	}

}
