/*
 * Shows a two-level category browser: a column of top-level tabs beside a three-column grid of
 * subcategory icons under a sliding flag image. onViewCreated finds the tab column, flag, scroll
 * view and grid, then calls loadCategories, whose request is answered through
 * CategoryListCallback. showTabs, given the tab list, builds one tab view per entry, selects the
 * first, fills the grid through showSubCategories and schedules a flag move. Clicks on tabs,
 * icons, the title bar and the all-button go to separate listener classes that each hold this
 * fragment and can reach its package-visible fields.
 */
package com.brimetec.bigagio.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.CommodityTypeApi;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.CategoryTabDataUnit;
import com.brimetec.bigagio.unit.CategoryUnit;
import com.brimetec.bigagio.view.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {
	ScrollView scrollView;
	GridLayout gridLayout;
	LinearLayout tabLayout;
	LinearLayout allTabLayout;


	private RelativeLayout titleBar;


	ImageView tabFlag;


	TextView selectedTabView;

	TextView allTabButton;
    /**
     * Side length in pixels of each square subcategory icon; it is fixed once in onCreate and
     * applied in showSubCategories.
     */
    private int iconSize;




	public static CategoryFragment newInstance() {
		return new CategoryFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Splits three quarters of the screen width, less 40dp, across three columns: with a
        // 1080px screen and dpToPx(40) returning 120, (810 - 120) / 3 = 230px, and the cast drops
        // any fraction.
        iconSize = (int)((TbkApplication.getInstance().getScreenWidth()*0.75-TbkApplication.getInstance().dpToPx(40)) / 3);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_category1,
				container, false);
		allTabButton = (TextView) contentView
				.findViewById(R.id.category_fragment_all_btn);
		Drawable drawable = getResources().getDrawable(
				R.drawable.ic_goodsdetail_17);
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Squares the icon using its smaller side, so a 96x80 drawable becomes 80x80 and is drawn
		// at 20x20; setCompoundDrawables uses the bounds already on the drawable, so they must be
		// set first, and the padding of 10 is in raw pixels.
		width = height = Math.min(width, height);
		// 对drawable大小进行控制
		drawable.setBounds(0, 0, width / 4, height / 4);
		// 修改图片与文字的间距
		allTabButton.setCompoundDrawablePadding(10);
		// 将图片显示在文字右侧
		allTabButton.setCompoundDrawables(null, null, drawable, null);
		allTabLayout = (LinearLayout) contentView
				.findViewById(R.id.category_fragment_all_layout);
		// Starts hidden, and this class never shows it itself; its clicks go to
		// CategoryAllClickListener.
		allTabLayout.setVisibility(View.GONE);
		allTabLayout.setOnClickListener(new CategoryAllClickListener(this));
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar = (RelativeLayout) view
				.findViewById(R.id.category_title_bar_rl);
		adjustTitleBarHeight(titleBar);
		titleBar.setOnClickListener(new CategorySearchClickListener(this));

		tabLayout = (LinearLayout) view.findViewById(R.id.category_tab_ly);
		tabFlag = (ImageView) view.findViewById(R.id.category_tab_flag);
		scrollView = (ScrollView) view.findViewById(R.id.category_scrollview);
		gridLayout = (GridLayout) view.findViewById(R.id.category_grid);

		// Runs only after every view lookup above, since the category data is later written into
		// tabLayout, gridLayout, scrollView and tabFlag.
		loadCategories();

	}

	/**
	 * The response goes to CategoryListCallback, which keeps this fragment and its activity.
	 */
	private void loadCategories() {
		CommodityTypeApi.getTypeNoteRelationList(new CategoryListCallback(this,
				getActivity(), CategoryTabDataUnit.class, true));
	}

	List<CategoryTabDataUnit> tabs = new ArrayList<>();
	/**
	 * Id and name of the tab whose subcategories are shown; showTabs sets them only when the first
	 * tab has at least one subcategory.
	 */
	String currentTabId;
	String currentTabName;

	/**
	 * 显示tabs
	 * 
	 * @param tabs
	 */
	void showTabs(List<CategoryTabDataUnit> tabs) {
		// Clears earlier tabs, so a second call replaces the column instead of adding to it.
		this.tabLayout.removeAllViews();
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		int size = tabs.size();

		for (int i = 0; i < size; i++) {
			View view = layoutInflater.inflate(R.layout.category_tab_item,
					tabLayout, false);
			TextView tv = (TextView) view.findViewById(R.id.category_tab_item_tv);
			tv.setText(tabs.get(i).getName());
			tabLayout.addView(view);
			List<CategoryUnit> list = tabs.get(i).getNoteList();
			String typeId = tabs.get(i).getID();
			String typeName = tabs.get(i).getName();
			// Each listener is given its tab's index, views, subcategory list, id and name when
			// the tab is built, instead of looking them up on click.
			view.setOnClickListener(new CategoryTabClickListener(this, tv, view, i, list, typeId, typeName));
			// Only the first tab starts selected, and selectedTabView records it.
			if (i == 0) {
				tv.setSelected(true);
				selectedTabView = tv;

			}
		}

		List<CategoryUnit> nodeList = tabs.get(0).getNoteList();
		// If the first tab has no subcategories, the grid is not touched, and the current id, name
		// and all-button text keep their earlier values.
		if (tabs.get(0).getNoteList().size() > 0) {
			showSubCategories(nodeList, tabs.get(0).getID(), tabs.get(0)
					.getName(), true);
			currentTabId = tabs.get(0).getID();
			currentTabName = tabs.get(0).getName();
			allTabButton.setText("全部" + currentTabName);
		}
		// Runs whether or not any subcategories were shown.
		scheduleFlagMove();
	}

	/**
	 * 移动tab旁边的指示图标
	 */
	protected void moveTabFlag(int top) {
		// Example: top 300 and flag height 40 give newTop 280, so the flag's centre lands on top;
		// with oldTop 200 the flag slides 80px down over 300ms.
		int oldTop = tabFlag.getTop();
		int newTop = top - tabFlag.getHeight()/2;
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabFlag
				.getLayoutParams();
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, (newTop - oldTop));
		animation.setDuration(300);
		tabFlag.startAnimation(animation);
		// A TranslateAnimation moves only the drawing, not the view's layout position, so the
		// layout params and newTop are handed to CategoryAnimationEndListener.
		animation.setAnimationListener(new CategoryAnimationEndListener(this,
				layoutParams, newTop));
	}

	/**
	 * 显示二级分类
	 * 
	 * @param list
	 */
	void showSubCategories(List<CategoryUnit> list,
			String typeId, String typeName, boolean isFirst) {
		// The grid is cleared and scrolled to the top before the empty check, so an empty list
		// leaves a blank grid.
		this.gridLayout.removeAllViews();
		scrollView.scrollTo(0, 0);

		if (list.size() == 0) {
			return;
		}
		// 二级分类的数量
		int count = list.size();
		//设置每行放置三列
		gridLayout.setColumnCount(3);
		//动态计算行数
		int row = count % 3 == 0 ? count / 3 : count / 3 + 1;
		//设置行数
		gridLayout.setRowCount(row);

		// The row count is count / 3 rounded up: 7 items give 7 / 3 + 1 = 3 rows, and 6 items give
		// 2.
		for (int i = 0; i < count; i++) {
			final CategoryUnit cu = list.get(i);
			// The item is inflated with no parent, so its root layout attributes are not applied;
			// the GridLayout params added below set its placement.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.category_sub_item, null);
			TextView title = (TextView) view.findViewById(R.id.category_sub_title);
			ImageView icon = (ImageView) view.findViewById(R.id.category_sub_icon);
			// 强制设置高宽
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
			// These params are of RelativeLayout's type, so the icon's parent in category_sub_item
			// must be a RelativeLayout; they make the icon an iconSize square.
			icon.setLayoutParams(params);
			title.setText(list.get(i).getName());
            String iconUrl = cu.getIcon();
            // An icon with no URL keeps what the layout gives it; each item is freshly inflated,
            // so no image from an earlier tab can remain.
            if(!TextUtils.isEmpty(iconUrl)){
                ImageLoader.displayImage(iconUrl, icon);
            }

			// Only the icon takes clicks; the title does not.
			icon.setOnClickListener(new CategoryItemClickListener(this, isFirst, cu, typeName, typeId));

			GridLayout.LayoutParams cparams = new GridLayout.LayoutParams();
			// Every cell gets a 10dp left margin and no margin on its other sides.
			cparams.setMargins(TbkApplication.getInstance().dpToPx(10), 0, 0,
					0);
			gridLayout.addView(view, cparams);

		}
	}


	/**
	 * 等待200ms时间 使ImageView重新移动到指定位置
	 */
	private void scheduleFlagMove() {
		// new Handler() binds to the looper of the thread that calls showTabs.
		new Handler().postDelayed(new CategoryFlagMoveRunnable(this), 200);
	}

}
