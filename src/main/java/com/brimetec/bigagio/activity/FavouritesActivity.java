/*
 * Shows the user's favourited goods in a pull-to-refresh list, above a horizontal strip of
 * recommended goods and a bottom editing area. initViews wires every control, starts the
 * recommendation request and then the page-1 favourites request. showFavourites rebuilds the
 * adapter from a first page, and appendFavourites adds or replaces rows for pages fetched through
 * loadPage. totalPage and currentPage are shared by those paths to stop pull-ups past the last
 * page. YouLikeAdapter renders recommended goods as a price plus an image, reusing row views
 * through a view holder.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.adapter.FavouritesAdapter;
import com.brimetec.bigagio.api.CollectionApi;
import com.brimetec.bigagio.api.CommodityApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.FavouritesItem;
import com.brimetec.bigagio.unit.GoodsListPageUnit;
import com.brimetec.bigagio.unit.GoodsUnit1;
import com.brimetec.bigagio.view.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @class FavouritesActivity 
 * @Description 显示"有点喜欢"界面
 */
public class FavouritesActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	
	/************************ View ********************************/
	private FrameLayout titleBar;			// 标题栏
	/**
	 * Set to a fixed title in initViews.
	 */
	private TextView titleText;				// 标题文字
	/**
	 * Hidden on this screen so that only the favourites tab header shows.
	 */
	private RelativeLayout indexTabLayout;  				// "首页"
	private RelativeLayout favouritesTabLayout; 			// "有点喜欢"
	ImageView backImage;
	
	RelativeLayout errorTipsLayout;							// 错误提示内容
	private TextView reloadText;							// 重新加载
	PullToRefreshListView favouritesListView;				// 商品下拉刷新列表
	private ImageView emptyTipsImage;						// 商品列表空时，提示
	
	
	/********************** 编辑状态相关 *********************************/
	ImageView deleteImage;									// 编辑状态时删除商品
	TextView deleteText;							// 编辑状态时删除商品
	TextView cancelText;									// 取消编辑
	HorizontalListView guessLikeList;						// 猜你喜欢列表
	/**
	 * Bottom editing area that the show and hide animations are built for.
	 */
	RelativeLayout bottomLayout;
	/**
	 * Slides a view up into place over one second.
	 */
	AnimationSet showAnimation;
	/**
	 * Slides a view down by the same 300 px over one second.
	 */
	AnimationSet hideAnimation;
	
	/**
	 * Created anew by showFavourites, so it stays null until the first full load arrives.
	 */
	FavouritesAdapter favouritesAdapter;				// 收藏商品的列表的适配器
	/**
	 * Shared with the adapter; rows change by mutating this list, and each entry wraps one
	 * GoodsUnit1.
	 */
	ArrayList<FavouritesItem> favourites = new ArrayList<FavouritesItem>();   // 收藏展示的列表
	
	/**
	 * Page count from the last result; 0 also means the favourites list is empty.
	 */
	private int totalPage = 0;															// 分页用
	private int currentPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initViews looks up views.
		setContentView(R.layout.fragment_favourites);
		
		/* 初始化 */
		initViews();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Analytics page timing under this name, ended with the same name in onPause.
		MobclickAgent.onPageStart("FavouritesActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("FavouritesActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		intent.getDataString();
		if (intent.getData() != null) {
			intent.getData().getHost();
		}
		
	}
	
	/**
	 * Sets the title bar height from the screen width rather than a fixed size, e.g. a width of
	 * 1080 px gives (int)(1080 × 0.13333334) = 144 px. The cast means the view's parent must be a
	 * RelativeLayout.
	 */
	@Override
	public void setViewHeightRatio(View view) {
		// 标题栏高度按屏幕宽度的比例设置
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.height = (int) (TbkApplication.getInstance().getScreenWidth() * 0.13333334f);
		view.setLayoutParams(params);
	}
	
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.favourites_tab_back_iv);
		backImage.setOnClickListener(new FavouritesBackClickListener(this));
		
		/* 设置标题栏 */
		titleBar = (FrameLayout) findViewById(R.id.favourites_titlebar);
		
		setViewHeightRatio(titleBar);
		titleText = (TextView) findViewById(R.id.tab_title_tv);
		indexTabLayout = (RelativeLayout) findViewById(R.id.index_tab_rl);
		favouritesTabLayout = (RelativeLayout) findViewById(R.id.favourites_tab_rl);
		// The shared tab header holds both tab variants, and this screen keeps only the favourites
		// one.
		indexTabLayout.setVisibility(View.GONE);
		favouritesTabLayout.setVisibility(View.VISIBLE);
		titleText.setText("有点喜欢");
		
		/* 底部编辑 */
		bottomLayout = (RelativeLayout) findViewById(R.id.favourites_bottom_rl);
		
		/* 显示收藏商品 */
		favouritesListView = (PullToRefreshListView) findViewById(R.id.favourites_goods_list);
		// The click handler below has an empty body, so taps on list rows do nothing here.
		favouritesListView.setOnItemClickListener(this);
		favouritesListView.setOnRefreshListener(this);
		/* 处理网络错误提示 */
		errorTipsLayout = (RelativeLayout) findViewById(R.id.favour_load_error_tips_rl);
		/* 重新加载 */
		reloadText = (TextView) findViewById(R.id.favour_reload_tv);
		// Tapping the reload text is handled by a listener that holds this activity.
		reloadText.setOnClickListener(new FavouritesClickListener(this));
		
		
		
		/* 空时提示 */
		emptyTipsImage = (ImageView) findViewById(R.id.favourites_nothing_tips_iv);
		
		/* 初始化 动画  */
		showAnimation = new AnimationSet(true);
		// Runs from a y offset of 300 to 0. The true passed to the set makes its animations share
		// one interpolator.
		TranslateAnimation translate = new TranslateAnimation(0, 0, 300, 0);
		showAnimation.setDuration(1000);
		showAnimation.addAnimation(translate);
		
		hideAnimation = new AnimationSet(true);
		TranslateAnimation translate1 = new TranslateAnimation(0, 0, 0, 300);
		hideAnimation.setDuration(1000);
		hideAnimation.addAnimation(translate1);
		
		ListView listView = favouritesListView.getRefreshableView();
		// Scroll events are caught on the inner ListView, which the pull-to-refresh wrapper
		// exposes.
		listView.setOnScrollListener(new FavouritesScrollListener(this));
		
		/* 删除 */
		deleteImage = (ImageView) findViewById(R.id.favourites_tab_delete_iv);
		// The delete icon enters edit mode, and the cancel text leaves it.
		deleteImage.setOnClickListener(new FavouritesStartEditClickListener(this));
		
		cancelText = (TextView) findViewById(R.id.favourites_tab_cancel_btn);
		cancelText.setOnClickListener(new FavouritesCancelEditClickListener(this));
		
		/* 猜你喜欢 */
		guessLikeList = (HorizontalListView) findViewById(R.id.guess_you_like_lv);
		
		deleteText = (TextView) findViewById(R.id.favourites_tab_delete_ib);
		// Delete action used while editing.
		deleteText.setOnClickListener(new FavouritesDeleteClickListener(this));
		
		// Runs after every listener is set; the recommendation request is started before the
		// favourites request.
		loadGuessYouLike();
		
		loadFavourites();
	}
	/************************************** 网络错误监听 **********************************************/
	void showErrorTips(boolean isShowErrorTips) {
		// The error panel and the favourites list take turns: exactly one is visible.
		if (isShowErrorTips) {
			errorTipsLayout.setVisibility(View.VISIBLE);
			favouritesListView.setVisibility(View.GONE);
		} else {
			errorTipsLayout.setVisibility(View.GONE);
			favouritesListView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/************************************** 商品列表相关 ************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(false);
	}
	
	/** 加载"有点喜欢" */
	void loadFavourites() {
		// Asks for page 1 of favourites and shows the loading-tips string while waiting.
		CollectionApi.getCollectionList(new FavouritesLoadCallback
		(this, this, GoodsListPageUnit.class, true, getString(R.string.loading_data_publicity_tips1)), 1);
	}

	void showFavourites(GoodsListPageUnit unit) {
		// A total of 0 pages is taken as an empty favourites list and shows the empty image.
		totalPage = unit.getTotalpage();
		if (totalPage == 0) {
			emptyTipsImage.setVisibility(View.VISIBLE);
		} else {
			emptyTipsImage.setVisibility(View.GONE);
		}
		favourites.clear();
		for (GoodsUnit1 goods1 : unit.getList()) {
			favourites.add(new FavouritesItem(goods1));
		}
		// A fresh adapter is set on every full load, replacing any earlier one.
		favouritesAdapter = new FavouritesAdapter(this , favourites);
		favouritesListView.setAdapter(favouritesAdapter);
	}

	/** 在最后批量添加商品 */
	void appendFavourites(GoodsListPageUnit unit) {
		totalPage = unit.getTotalpage();
		if (totalPage == 0) {
			emptyTipsImage.setVisibility(View.VISIBLE);
		} else {
			emptyTipsImage.setVisibility(View.GONE);
		}
		// Page 1 comes from a pull-down, so old rows are dropped before the new ones are added.
		if (unit.getPage() == 1) {
			favourites.clear();
		}
		for (GoodsUnit1 goods1 : unit.getList()) {
			favourites.add(new FavouritesItem(goods1));
		}
		// Null until showFavourites has run; rows added before then stay off screen until an
		// adapter is set.
		if (favouritesAdapter != null) {
			favouritesAdapter.notifyDataSetChanged();
		}
	}
	
	/** 下拉完成后 */
	final void finishRefresh() {
		// Stopping the pull indicator is posted to run on a later turn of this thread's message
		// loop.
		new Handler().post(new FavouritesRefreshRunnable(this));
	}
	
	/**
	 * A pull-down restarts at page 1, and a pull-up asks for the next page.
	 */
	void loadPage(boolean isRefresh) {
		if (isRefresh) {
			currentPage = 1;
		} else {
			currentPage++;
			// Example: with totalPage 2 and currentPage 2, a pull-up makes it 3, which is over 2,
			// so it shows a toast and sends no request.
			if (currentPage > totalPage) {
				finishRefresh();
				Toast.makeText(this, "没有更多商品了", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The refresh flag is passed on so the callback can tell a pull-down from a pull-up.
		CollectionApi.getCollectionList(new FavouritesRefreshCallback
				(this,this, GoodsListPageUnit.class, isRefresh), currentPage);
		
	}
	
	/************************************** 猜你喜欢列表 **************************************************/
	
	final void loadGuessYouLike() {
		// Recommended goods are requested as GoodsUnit1 items and handed to a callback that holds
		// this activity.
		CommodityApi.getRecommendedCommodities(new FavouritesCallback
				(this, this, GoodsUnit1.class));
		/* item点击 */
		guessLikeList.setOnItemClickListener(new FavouritesItemClickListener(this));
	}
	
	/** 猜你喜欢列表 */
	class YouLikeAdapter extends BaseAdapter {

		/**
		 * Built once from the context passed in and used to inflate every row.
		 */
		private LayoutInflater inflater;
		private List<GoodsUnit1> goods;
		
		@Override
		public Object getItem(int item) {
			return getGoods(item);
		}
		
		/**
		 * The list is stored as given, so later changes to it show up after a data-set-changed
		 * notice.
		 */
		public YouLikeAdapter(Context context , List<GoodsUnit1> goods) {
			inflater = LayoutInflater.from(context);
			this.goods = goods;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return goods != null ? goods.size() : 0;
		}

		public GoodsUnit1 getGoods(int position) {
			// Returns null for a null list; a position out of range still throws from List.get.
			return goods == null ? null : goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			YouLikeViewHolder holder;
			// Recycled rows carry their holder as a tag, so findViewById runs only when a new row
			// is inflated.
			if (convertView == null) {
				holder = new YouLikeViewHolder();
				// Inflated with no parent, so the list row's layout parameters come from the list
				// itself.
				convertView = inflater.inflate(R.layout.youlike_goods_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.youlike_iv);
				holder.priceText = (TextView) convertView.findViewById(R.id.youlike_origin_tv);
				convertView.setTag(holder);
			} else {
				holder = (YouLikeViewHolder) convertView.getTag();
			}
			// The price is shown with a yen sign in front of the raw value.
			holder.priceText.setText("￥" + goods.get(position).getPrice());
			ImageLoader.displayImage(goods.get(position).getImageUrl(), holder.image);
			return convertView;
		}
		
	}
	
	/**
	 * Caches a row's image and price views so they are looked up once per inflated row.
	 */
	private static class YouLikeViewHolder {
		ImageView image;
		TextView priceText;
	}
	
}
