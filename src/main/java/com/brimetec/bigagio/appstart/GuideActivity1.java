/*
 * Shows three parallax guide pages in a ViewPager, with a matching row of three indicator images.
 * While the pager scrolls, it looks up the fragments on either side of the current item in the
 * fragment manager. It passes each of them the scroll offset so their layers can move. When
 * scrolling stops, the current page's offset is reset to zero. The selected page's indicator is
 * the disabled one. DisplayUtil is set up first because its screen width is handed to the
 * neighbouring pages.
 */
package com.brimetec.bigagio.appstart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.appstart.guide.DisplayUtil;
import com.brimetec.bigagio.appstart.guide.GuideFragment;
import com.brimetec.bigagio.appstart.guide.GuidePagerAdapter;
import com.brimetec.bigagio.appstart.guide.ParallaxFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity1 extends FragmentActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	private GuidePagerAdapter pagerAdapter;

	private LinearLayout indicatorLayout;

	private ImageView[] pageIndicators;

	private int currentPage;

	private ParallaxFragment previousFragment;
	private ParallaxFragment currentFragment;
	private ParallaxFragment nextFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayUtil.getInstance().init(getApplicationContext());
		setContentView(R.layout.activity_guide1);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(GuideFragment.newInstance(
				R.drawable.android_720_guidepage_0311_p1_text_01,
				R.drawable.android_720_guidepage_0311_p1_text_02,
				R.drawable.new_guide_1, 1));

		fragments.add(GuideFragment.newInstance(
				R.drawable.android_720_guidepage_0311_p3_text_01,
				R.drawable.android_720_guidepage_0311_p3_text_02,
				R.drawable.new_guide_2, 2));
		fragments.add(GuideFragment.newInstance(
				R.drawable.android_720_guidepage_0311_p2_text_01,
				R.drawable.android_720_guidepage_0311_p2_text_02,
				R.drawable.new_guide_3, 3));
		
		indicatorLayout = (LinearLayout) this.findViewById(R.id.llayout);
		// The array is fixed at three to match the three fragments, so the indicator layout needs
		// at least three image children.
		pageIndicators = new ImageView[3];
		for (int i = 0; i < pageIndicators.length; i++) {
			this.pageIndicators[i] = ((ImageView) this.indicatorLayout
					.getChildAt(i));
			this.pageIndicators[i].setEnabled(true);
			this.pageIndicators[i].setTag(Integer.valueOf(i));
		}
		currentPage = 0;
		this.pageIndicators[currentPage].setEnabled(false);
		
		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager = (ViewPager) findViewById(R.id.guide_vp);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

	}

	/**
	 * Reads the fragment manager's fragment list by index and relies on its order matching pager
	 * positions. The previous slot is cleared on the first page and the next slot is cleared on
	 * the last page.
	 */
	private void updateFragments() {
		int currentItem = viewPager.getCurrentItem();
		if (currentItem == 0) {
			previousFragment = null;
		} else {
			previousFragment = (ParallaxFragment) getSupportFragmentManager()
					.getFragments().get(currentItem - 1);
		}
		if ((viewPager.getCurrentItem() + 1) == pagerAdapter.getCount()) {
			nextFragment = null;
		} else {
			// These size checks cover neighbours that have not been created yet. When a check
			// fails, the field keeps its earlier value.
			if (getSupportFragmentManager().getFragments().size() > (currentItem + 1)) {
				nextFragment = (ParallaxFragment) getSupportFragmentManager()
						.getFragments().get(currentItem + 1);
			}
		}
		if (getSupportFragmentManager().getFragments().size() > currentItem) {
			currentFragment = (ParallaxFragment) getSupportFragmentManager()
					.getFragments().get(currentItem);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			// Once the pager is at rest, the current page's layers return to a zero offset.
			if (currentFragment != null)
				this.currentFragment.updateParallax(false, 0.0f, 0, 0);
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
		case ViewPager.SCROLL_STATE_SETTLING:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		updateFragments();

		// When position equals the current item, the next page is moving in from the right. When
		// position is smaller, the previous page is visible on the left. The boolean tells each
		// fragment which of these two cases applies.
		if (position == viewPager.getCurrentItem() && positionOffset > 0) {
			currentFragment.updateParallax(false, positionOffset,
					positionOffsetPixels, 0);
			if (nextFragment != null) {
				// The incoming page is given the screen width as the last argument, where the
				// current page is given 0.
				nextFragment.updateParallax(
						false,
						positionOffset,
						positionOffsetPixels,
						DisplayUtil.getInstance().getWidth());
			}
		} else if (position < viewPager.getCurrentItem() && positionOffset > 0) {
			currentFragment.updateParallax(true, positionOffset,
					positionOffsetPixels, 0);
			if (previousFragment != null) {
				previousFragment.updateParallax(
						true,
						positionOffset,
						positionOffsetPixels,
						DisplayUtil.getInstance().getWidth());
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentIndicator(position);
	}

	private void setCurrentIndicator(int page) {
		if (page < 0 || page > this.pageIndicators.length - 1
				|| this.currentPage == page) {
			return;
		}
		pageIndicators[currentPage].setEnabled(true);
		pageIndicators[page].setEnabled(false);
		currentPage = page;
	}

}
