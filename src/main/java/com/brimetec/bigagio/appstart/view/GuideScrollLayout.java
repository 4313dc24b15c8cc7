package com.brimetec.bigagio.appstart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * This class permits to get a horizontal scrolling like the one you can have on
 * the iPhone. You can go from one screen to another by scrolling the screen to
 * the right or to the left
 * 
 */
public class GuideScrollLayout extends ViewGroup
{ // ViewGroup
	/**
	 * Pixels per second, since the velocity is computed with a 1000 ms unit.
	 */
	private static final int SNAP_VELOCITY = 600; // Velocity scrolling
	private Scroller scroller; // Used to scroll the screen
	private int initialPage = 0; // The Default page to display
	private int currentPage;

	// The initial x position of a view when you touch it
	private float lastX;
	private static final String TAG = "ScrollLayout";
	private PageChangeListener listener;

	private VelocityTracker velocityTracker; // Used to calculate the speed of a gesture

	public GuideScrollLayout(Context context)
	{
		super(context);
		init(context);
	}

	public GuideScrollLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public GuideScrollLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		currentPage = this.initialPage;
		this.scroller = new Scroller(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (changed)
		{
			// Children are laid side by side from x 0, and GONE children take no slot. Page math
			// elsewhere uses getWidth() and getChildCount(), so each child is expected to be one
			// layout width wide.
			int childLeft = 0;
			final int childCount = getChildCount();

			for (int i = 0; i < childCount; i++)
			{
				final View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE)
				{
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);

		// The main mode loops over the children and makes them the same width
		// and height.
		final int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			// Children get the parent's specs unchanged, so with an exact width each child is as
			// wide as the layout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Reapplies the page offset on every measure, so a size change keeps the current page
		// aligned. For example, page 2 at width 480 gives scrollX 960.
		scrollTo(currentPage * width, 0);
	}

	public void snapToNearestPage()
	{
		// Rounds to the nearest page. For example, scrollX 700 and width 480 give (700 + 240) /
		// 480 = 1. A width of 0 before layout would throw ArithmeticException.
		int whichPage = (getScrollX() + getWidth() / 2) / getWidth();
		scrollToPage(whichPage);
	}

	public void scrollToPage(int whichPage)
	{
		// Clamped to 0 through childCount - 1, so out-of-range requests land on the first or last
		// page.
		int newPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
		// When already aligned, there is neither animation nor listener callback.
		if (getScrollX() != (newPage * getWidth()))
		{
			final int delta = newPage * getWidth() - getScrollX();
			// Takes 2 ms per pixel; a 480 px jump runs for 960 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);

			// Updated as the animation starts, so currentPage is the target, not the visible page.
			currentPage = newPage;
			invalidate();

			if (listener != null)
			{
				listener.onPageSelected(currentPage);
			}
		}
	}

	public void computeScroll()
	{

		// Invoked during drawing, and keeps invalidating until the scroller reports it has
		// finished.
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}

	}

	/*
	 * Catch touch event if it's on move, drag the view and move to the
	 * coordinates if it's up, snap to a page
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		int deltaX;
		float x = event.getX();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				Log.i("", "onTouchEvent  ACTION_DOWN");

				// Obtained only on ACTION_DOWN; MOVE and UP skip tracking if it is null.
				if (velocityTracker == null)
				{
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(event);
				}

				// A touch during a snap stops it where it is, and the drag continues from there.
				if (!scroller.isFinished())
				{
					scroller.abortAnimation();
				}

				lastX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// A positive delta means the finger moved left and the content scrolls toward
				// later pages.
				deltaX = (int) (lastX - x);

				if (isScrollAllowed(deltaX))
				{

					if (velocityTracker != null)
					{
						velocityTracker.addMovement(event);
					}

					// Advances only when the move is applied. A blocked drag at an edge keeps
					// measuring from the last applied point.
					lastX = x;

					// The edge check uses the position before this move, so one move can end past
					// 0 or the last page. The release snap brings it back.
					scrollBy(deltaX, 0);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				int velocityX = 0;
				if (velocityTracker != null)
				{
					velocityTracker.addMovement(event);
					velocityTracker.computeCurrentVelocity(1000);
					velocityX = (int) velocityTracker.getXVelocity();
				}

				// Positive velocity means a rightward fling, which goes back one page.
				if (velocityX > SNAP_VELOCITY && currentPage > 0)
				{
					// Fling enough to move left
					Log.e(TAG, "snap left");
					scrollToPage(currentPage - 1);
				}
				else if (velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - 1)
				{
					// Fling enough to move right
					Log.e(TAG, "snap right");
					scrollToPage(currentPage + 1);
				}
				else
				{
					snapToNearestPage();
				}

				// Released after each gesture; the next ACTION_DOWN obtains a new one.
				if (velocityTracker != null)
				{
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			default:

		}
		// Consuming every event, including DOWN, is what makes MOVE and UP arrive here.
		return true;
	}

	private boolean isScrollAllowed(final int deltaX)
	{
		boolean isLeftScroll = deltaX < 0;
		boolean isRightScroll = deltaX > 0;

		// The scroll bounds are 0 and (childCount - 1) * width. A zero delta is always allowed.
		boolean isAllowedLeftScroll = !isLeftScroll || getScrollX() > 0;
		boolean isAllowedRightScroll = !isRightScroll
				|| getScrollX() < ((getChildCount() - 1) * getWidth());

		return (isAllowedLeftScroll && isAllowedRightScroll);
	}

	public void setOnPageChangeListener(PageChangeListener listener)
	{
		this.listener = listener;
	}
}
