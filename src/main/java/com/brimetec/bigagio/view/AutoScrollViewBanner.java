/*
 * Shows IndexHeaderGunUnit images as an endlessly repeating ViewPager with a row of dot
 * indicators, advanced by a timer. setData builds the adapter and dots and starts in the middle of
 * a large virtual page range, with real indices taken as position modulo the list size. A
 * java.util.Timer ticks once a second on its own thread, and every thirteenth tick posts a Message
 * to a ScrollHandler, which calls scrollToNext on the handler's thread. The timer starts on attach
 * unless setAutoStart(false) was called, and stops on detach; resource ids must be set before
 * setData.
 */
package com.brimetec.bigagio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.tool.ImageLoader;
import com.brimetec.bigagio.unit.IndexHeaderGunUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动滚动的BannerView，带有指示器，使用的时候布局里使用该控件， 然后调用
 * {@link #setData(List)} 传入data
 */

public class AutoScrollViewBanner extends RelativeLayout {

	private static int maxTicks = 12;

	private ViewPager viewPager;

	private LinearLayout indicatorLayout;

	private List<ImageView> indicators;
	private List<IndexHeaderGunUnit> units;
	private AutoScrollTask task;
	private Timer timer;
	public boolean autoStart = false;
	private boolean scrollEnabled = true;

	private int indicatorResId;
	private int indicatorBackgroundResId;
	private int itemBackgroundResId = -1;

	private boolean startOnAttach = true;

	public AutoScrollViewBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.autoscroll_banner,
				this, true);
		viewPager = (ViewPager) findViewById(R.id.auto_scroll_banner);
		indicatorLayout = (LinearLayout) findViewById(R.id.auto_scroll_view_indicator);
		indicators = new ArrayList<ImageView>();
	}

	public AutoScrollViewBanner(Context context) {
		this(context, null);
	}

	Handler handler;

	/**
	 * Height divided by width for each page image, passed to
	 * DynamicHeightImageView.setAspectRatio: a 1080-pixel-wide page gets 405 pixels of height.
	 */
	public float imageAspectRatio = 0.375f; // 宽高比

	private int pageCount = 0;

	/**
	 * Only counts and posts a message from the Timer thread, leaving view work to the handler's
	 * thread. The counter goes from 0 up to 12 over the first twelve runs, and the run 12 seconds
	 * after start posts and resets, so later scrolls come every 13 seconds.
	 */
	class AutoScrollTask extends TimerTask {

		public int ticks = 0;

		@Override
		public void run() {
			if (ticks >= maxTicks) {
				handler.sendMessage(new Message());
				ticks = 0;
			} else {
				ticks++;
			}
		}
	}

	/**
	 * Also fires for user swipes, so the dots and currentIndex follow manual paging and the next
	 * automatic step continues from the swiped page.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			switchIndicator(currentIndex, position);
			currentIndex = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
	int currentIndex = 0;

	/**
	 * Maps virtual pager positions to list indices before touching the dots: with 3 units,
	 * positions 1500 and 1501 become dots 0 and 1.
	 */
	final void switchIndicator(final int positionOld, final int positionNew) {
		int position = positionOld % units.size();
		int position2 = positionNew % units.size();
		ImageView oldImage = indicators.get(position);
		ImageView newImage = indicators.get(position2);
		oldImage.setSelected(false);
		newImage.setSelected(true);
	}

	boolean scrollOnTick = true;

	/**
	 * Does nothing until setData has set a nonzero pageCount, or while scrolling is disabled. The
	 * index wraps at the adapter's count, for example from 2999 back to 0 with 3 units. The
	 * explicit switchIndicator with the saved old index clears the previous dot and selects the
	 * new one.
	 */
	public void scrollToNext() {
		if (pageCount != 0) {
			if (scrollEnabled) {
				int currentIndexOld = currentIndex;
				currentIndex = (currentIndex + 1) % adapter.getCount();
				viewPager.setCurrentItem(currentIndex);
				switchIndicator(currentIndexOld, currentIndex);
			}
		}
	}

	/**
	 * Static with a weak reference, so a queued message does not keep a detached banner alive; if
	 * the banner was already collected the message is dropped. A false scrollOnTick swallows one
	 * tick and rearms the flag.
	 */
	static class ScrollHandler extends Handler {

		WeakReference<AutoScrollViewBanner> bannerRef;

		ScrollHandler(AutoScrollViewBanner banner) {
			this.bannerRef = new WeakReference<AutoScrollViewBanner>(banner);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (bannerRef.get() != null) {
				if (bannerRef.get().scrollOnTick) {
					bannerRef.get().scrollToNext();
				} else {
					bannerRef.get().scrollOnTick = true;
				}
			}
		}

	}

	public int getPageCount() {
		return pageCount;
	}

	BannerPagerAdapter adapter;

	public void setData(List<IndexHeaderGunUnit> units) {
		this.units = units;

		viewPager.removeAllViews();
		indicatorLayout.removeAllViews();
		indicators.clear();

		pageCount = 0;

		// 设置数据
		adapter = new BannerPagerAdapter(this.units);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		pageCount = this.units.size();

		for (int i = 0; i < pageCount; i++) {
			ImageView indicatorImage = new ImageView(getContext());

			LinearLayout.LayoutParams indicatorImageLp = new LinearLayout.LayoutParams(
					TbkApplication.getInstance().dpToPx(5), TbkApplication.getInstance().dpToPx(5));
			indicatorImageLp.rightMargin = TbkApplication.getInstance().dpToPx(5);
			indicatorImage.setImageResource(indicatorResId);
			indicatorLayout.addView(indicatorImage, indicatorImageLp);
			indicators.add(indicatorImage);
		}
		indicatorLayout.setBackgroundResource(indicatorBackgroundResId);
		// One unit hides the dots. With several units the pager starts at size times 500, the
		// middle of the size times 1000 pages, leaving room to swipe either way; that start is a
		// multiple of the size, so item 0 shows and switchIndicator(0, 0) selects the first dot.
		// For 4 units: 4000 pages, start 2000, 2000 % 4 = 0.
		if (units.size() == 1) {
			indicatorLayout.setVisibility(View.GONE);
		} else {
			indicatorLayout.setVisibility(View.VISIBLE);
			currentIndex = units.size() * 500;
			viewPager.setCurrentItem(currentIndex, false);
			switchIndicator(0, 0);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (startOnAttach) {
			startAutoScroll();
		}
	}

	/**
	 * Stops the timer first so no further ticks post messages for a view that has left the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	public void resetTick() {
		if (task != null) {
			task.ticks = 0;
		}
	}

	public void setAutoStart(boolean autoStart) {
		this.startOnAttach = autoStart;
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	public void setItemBackgroundResId(int itemBackgroundResId) {
		this.itemBackgroundResId = itemBackgroundResId;
	}

	public void setIndicatorResId(int rid) {
		this.indicatorResId = rid;
	}

	public void setIndicatorBackgroundResId(int rid) {
		this.indicatorBackgroundResId = rid;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface OnItemClickListener {

		void onItemClick(int position);

	}

	public interface OnBannerPageListener {
		void onPageChanged(int previousPosition, int currentPosition);
	}

	OnItemClickListener itemClickListener;

	/**
	 * 开启自动滚动
	 */
	public void startAutoScroll() {
		// Stopping first keeps two timers from running at once. The handler is created before the
		// task, so run never posts to a null handler, and it binds to the calling thread's Looper,
		// so this must run on a thread that has one, such as the UI thread.
		stopAutoScroll();
		handler = new ScrollHandler(this);
		timer = new Timer();
		task = new AutoScrollTask();
		timer.scheduleAtFixedRate(task, 0, 1000);
	}

	/**
	 * 关闭自动滚动
	 */
	public void stopAutoScroll() {
		if (task != null) {
			task.ticks = 0;
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	class BannerPagerAdapter extends PagerAdapter {

		private List<IndexHeaderGunUnit> units;

		public BannerPagerAdapter(List<IndexHeaderGunUnit> units) {
			this.units = units;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null) {
				container.removeView((View) object);
			}
		}

		@Override
		public int getCount() {
			// A single unit gives exactly one page; otherwise the list is repeated 1000 times to
			// imitate endless paging.
			return units.size() == 1 ? units.size() : units.size() * 1000;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// pos is the list index for this virtual position and is captured by the click
			// listener, so clicks report 0 to size minus 1 rather than the virtual position.
			final int pos = position % units.size();
			DynamicHeightImageView imageView = new DynamicHeightImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (itemBackgroundResId != -1) {
				imageView.setBackgroundResource(itemBackgroundResId);
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(pos);
					}
				}
			});
			IndexHeaderGunUnit unit = units.get(pos);
			imageView.setAspectRatio(imageAspectRatio);
			ImageLoader.displayImage(unit.getImage(), imageView);
			container.addView(imageView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container == object;
		}

	}
}
