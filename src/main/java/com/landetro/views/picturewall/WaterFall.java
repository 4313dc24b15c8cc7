/*
 * Scroll view that hosts a WaterFallLayout and an optional header in one FrameLayout inside the
 * inherited contentContainer, with spacing, margins and column count read from styled attributes.
 * Each scroll event goes to the scroll-position listener, and on every third one the offset is
 * pushed into the layout, which recycles and adds item views for the visible area. When the
 * viewport reaches the end of the layout at a new height, the height listener is told, which
 * callers can use to load more data. The layout's data observer calls showContent or
 * showEmptyState on this view as the adapter fills or empties.
 */
package com.landetro.views.picturewall;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.landetro.views.pullrefresh.scrollview.PullRefreshScrollView;
import com.landetro.yintestview1.R;

public class WaterFall extends PullRefreshScrollView {

    public interface OnSizeChangedListener {
        void onSizeChanged(int change);
    }

    public interface OnHeightChangedListener {
        void onHeightChanged();
    }

    public interface OnScrollPositionListener {
        void onScrollPosition(int pos);
    }

    private OnSizeChangedListener sizeListener;

    /**
     * Told from onScrollChanged when the screen bottom passes the layout's end and the layout
     * height differs from the one last reported.
     */
    OnHeightChangedListener heightListener;
    protected OnScrollPositionListener scrollListener;

    private int touchSlop;

    private WaterFallLayout contentLayout;
    private FrameLayout headerContainer;

    /**
     * Layout height at the last onHeightChanged call; comparing with it fires the listener once
     * per new height, and resetLayoutHeight sets it back to 0.
     */
    private int lastContentHeight;
    /**
     * Screen height in pixels, used as the viewport height when checking whether the end of the
     * layout is in view.
     */
    private int screenHeight;

    int offsetState = 0;
    /**
     * Counts onScrollChanged calls for the throttle in that method.
     */
    int scrollCounter = 0;

    private int lastScrollTop;

    public WaterFall(Context context) {
        this(context, null);
    }

    public WaterFall(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The config is filled before the layout is built because the WaterFallLayout constructor
        // computes the column width from it.
        WaterFallLayout.LayoutConfig config = new WaterFallLayout.LayoutConfig();
        TypedArray mTypedArray = context
                .obtainStyledAttributes(attrs, R.styleable.WaterFall);
        // Each attribute falls back to a dimension resource, and the column count falls back to 2.
        config.horizontalSpacing = mTypedArray.getDimension(R.styleable.WaterFall_horizontalSpacing,
                getResources().getDimensionPixelSize(
                        R.dimen.waterfall_item_horizontal_spacing));
        config.verticalSpacing = mTypedArray.getDimension(R.styleable.WaterFall_verticalSpacing, getResources()
                .getDimensionPixelSize(R.dimen.waterfall_item_vertical_spacing));
        config.leftMargin = mTypedArray.getDimension(R.styleable.WaterFall_leftMargin, getResources()
                .getDimensionPixelSize(R.dimen.waterfall_left_margin));
        config.rightMargin = mTypedArray.getDimension(R.styleable.WaterFall_rightMargin, getResources()
                .getDimensionPixelSize(R.dimen.waterfall_right_margin));
        float topMargin = mTypedArray.getDimension(R.styleable.WaterFall_topMargin, getResources()
                .getDimensionPixelSize(R.dimen.waterfall_top_margin));
        config.columnCount = mTypedArray.getInteger(R.styleable.WaterFall_columnCount, 2);
        mTypedArray.recycle();

        contentLayout = new WaterFallLayout(getContext(), null, config);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the layout params carry the top margin; the side margins also go into config so the
        // column width subtracts them.
        layoutParams.topMargin = (int) topMargin;
        layoutParams.leftMargin = (int) config.leftMargin;
        layoutParams.rightMargin = (int) config.rightMargin;
        layoutParams.gravity = Gravity.LEFT;

        // Header and layout share a FrameLayout, the header at index 0 stacked beneath the layout;
        // showContent and showEmptyState switch which one is visible.
        headerContainer = new FrameLayout(getContext());
        headerContainer.addView(contentLayout);

        contentContainer.addView(headerContainer, 1, layoutParams);
        // The layout reads this view's scroll offset to compute its visible area, so this link
        // must exist before any scroll pass.
        contentLayout.setParentScrollView(this);

        android.util.DisplayMetrics m = getResources().getDisplayMetrics();
        screenHeight = m.heightPixels;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }


    public void addItemView(View view){
        // Inserting at index 1 puts the view ahead of the frame and moves the layout down; the +1
        // makes the offset differ from the one stored, so the layout recomputes its visible area
        // from the new position.
        contentContainer.addView(view,1);
        contentLayout.updateScrollPosition(getScrollY() + 1);
    }

    public void onLoadMore() {
    }

    @Override
    public void fling(int velocityY) {
        // Fling velocity is scaled to 80%, e.g. 1000 becomes 800.
        super.fling((int) (0.8f * velocityY));
    }

    public int getColumnWidth() {
        return contentLayout.getColumnWidth();
    }

    private View headerView;

    public View getContentView() {
        return contentContainer;
    }

    public WaterFallLayout getContentLayout() {
        return contentLayout;
    }

    void showContent() {
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        contentLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Negative scroll values are reported and used as 0.
        int scrollY = Math.max(0, getScrollY());

        if (scrollListener != null) {
            scrollListener.onScrollPosition(scrollY);
        }

        // 每滚动若干次才更新一次布局
        if (SCROLL_THROTTLE == scrollCounter++) {
            scrollCounter = 0;
            lastScrollTop = scrollY;
            contentLayout.updateScrollPosition(scrollY);

            // True when the screen bottom, e.g. scroll 3000 plus screen 1920, passes the layout
            // height, e.g. 4800.
            if (scrollY + screenHeight > contentLayout.getHeight()) {
                if (heightListener != null
                        && contentLayout.getHeight() != lastContentHeight) {
                    lastContentHeight = contentLayout.getHeight();
                    heightListener.onHeightChanged();
                }
            }
        }
    }

    public void resetLayoutHeight(){
        // Lets the next scroll to the end fire onHeightChanged even when the layout height has not
        // changed.
        lastContentHeight = 0;
    }

    public void onFlingEnd(int curY) {
    }

    public void onOverScroll(int curY) {
    }

    public void onPageSelected(int pos) {
    }

    public void onScrollEnd(int curY) {
    }

    public void onScrollStart() {
    }

    public void setAdapter(BaseAdapter adapter) {
        // The scroll is reset first, so notifyDataSetChanged inside setAdapter lays out the new data
        // from the top.
        scrollTo(0, 0);
        contentLayout.setAdapter(adapter);
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            // An earlier header is removed first so only one header sits at index 0 of the frame.
            headerContainer.removeView(headerView);
        }
        headerContainer.addView(header, 0);
        headerView = header;
    }

    public void setViewUpdateListener(WaterFallLayout.OnViewUpdateListener listener) {
        contentLayout.setViewUpdateListener(listener);
    }

    public void setOnHeightChangedListener(OnHeightChangedListener listener) {
        heightListener = listener;
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        scrollListener = listener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeListener = listener;
    }

    private static final int SCROLL_THROTTLE = 2;

    public void showEmptyState() {
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        // INVISIBLE rather than GONE, so the layout keeps its space while the header shows.
        contentLayout.setVisibility(INVISIBLE);

        secondaryContainer.removeAllViews();
    }

    public void scrollToItem(int idx) {
        scrollToItemWithOffset(idx, 0);
    }

    public void scrollToItemWithOffset(int idx, int offset) {
        // Indexes outside the adapter's range are ignored; an adapter must already be set.
        if (idx >= 0 && idx < contentLayout.getAdapter().getCount()) {
            // Items must extend BaseWaterFallImageItem and already be placed, or mTop is still 0.
            BaseWaterFallImageItem data = (BaseWaterFallImageItem) contentLayout
                    .getAdapter().getItem(idx);

            // mTop is relative to contentLayout, so its top and its frame's top are added; e.g.
            // tops 40 and 0, mTop 1200 and offset 0 scroll to 1240.
            int targetScrollY = headerContainer.getTop() + contentLayout.getTop() + data.mTop + offset;
            smoothScrollTo(0, targetScrollY);
        }
    }
}
