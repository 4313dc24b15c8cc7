/*
 * Shows the guide pages in a scrollable layout, with a row of indicator images under them. The
 * current page's indicator is disabled and all the others are enabled. Page changes reported by
 * the scroll layout move that disabled mark. Either start control closes the guide and opens the
 * main index screen. The indicator array is sized from the scroll layout's child count, so the
 * indicator layout needs at least that many image children.
 */
package com.brimetec.bigagio.appstart;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.appstart.view.GuideScrollLayout;
import com.brimetec.bigagio.appstart.view.PageChangeListener;
import com.brimetec.bigagio.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class GuideActivity extends BaseActivity implements PageChangeListener {

	private GuideScrollLayout scrollLayout;
	private LinearLayout indicatorLayout;
	private Button startButton;
	private ImageView[] pageIndicators;
	private int pageCount;
	private int currentPage;

	/**
	 * One listener is shared by the start button and the layout around it, so tapping either one
	 * leaves the guide.
	 */
	private View.OnClickListener startClickListener = new GuideButtonClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		this.initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuideActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuideActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			Drawable d;
			// Recycles the indicators' bitmaps on destroy. Any exception is caught so the rest of
			// teardown continues.
			for (int i = 0; i < pageCount; i++) {
				d = pageIndicators[i].getDrawable();
				if (d instanceof BitmapDrawable) {
					((BitmapDrawable) d).getBitmap().recycle();
					pageIndicators[i].setImageDrawable(null);
				}
			}
			System.gc();
		} catch (Exception ex) {

		}
	}

	private void initViews() {
		this.scrollLayout = ((GuideScrollLayout) this
				.findViewById(R.id.ScrollLayout));
		this.indicatorLayout = ((LinearLayout) this.findViewById(R.id.llayout));
		this.startButton = ((Button) this.findViewById(R.id.startBtn));
		this.startButton.setOnClickListener(this.startClickListener);
		RelativeLayout rlBtn = (RelativeLayout) this.findViewById(R.id.startBtn_rl);
		rlBtn.setOnClickListener(this.startClickListener);
		
		pageCount = scrollLayout.getChildCount();
		pageIndicators = new ImageView[pageCount];

		for (int i = 0; i < pageCount; i++) {
			this.pageIndicators[i] = ((ImageView) this.indicatorLayout
					.getChildAt(i));
			this.pageIndicators[i].setEnabled(true);
			this.pageIndicators[i].setTag(Integer.valueOf(i));
		}
		currentPage = 0;
		// Page 0 starts out selected, and the selected page is the one whose indicator is
		// disabled.
		this.pageIndicators[currentPage].setEnabled(false);
		scrollLayout.setOnPageChangeListener(this);

	}

	@Override
	public void onPageSelected(int position) {
		setCurrentPage(position);
	}

	private void setCurrentPage(int page) {
		// Pages out of range and the page already selected return early. For example, with 3
		// pages, both 3 and -1 change nothing.
		if (page < 0 || page > this.pageCount - 1
				|| this.currentPage == page) {
			return;
		}
		// The old page's indicator is re-enabled before the new one is disabled, and then the new
		// page is stored as current.
		pageIndicators[currentPage].setEnabled(true);
		pageIndicators[page].setEnabled(false);
		currentPage = page;
	}
}
