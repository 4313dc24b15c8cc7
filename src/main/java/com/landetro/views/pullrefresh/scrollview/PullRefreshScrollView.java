package com.landetro.views.pullrefresh.scrollview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A ScrollView whose single child, contentContainer, holds the pull-to-refresh header at index 0,
 * the subclass's content after it and, last, secondaryContainer with the load-more footer.
 * Pulling down at the top past the header's height and letting go starts a refresh;
 * onRefreshComplete hides the header again.
 */
public class PullRefreshScrollView extends ScrollView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    protected LinearLayout contentContainer;
    protected ViewGroup secondaryContainer;

    private TextView headerView;
    private TextView footerView;
    private OnRefreshListener refreshListener;

    /**
     * Header height in pixels at which a released pull starts the refresh.
     */
    private final int refreshHeight;
    private final int touchSlop;
    private int headerHeight;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public PullRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.parseColor("#666666"));
        headerView.setText("下拉刷新");
        contentContainer.addView(headerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));

        secondaryContainer = new FrameLayout(context);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.parseColor("#666666"));
        int padding = refreshHeight / 4;
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText("正在加载更多…");
        secondaryContainer.addView(footerView);
        contentContainer.addView(secondaryContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(contentContainer, new ScrollView.LayoutParams(
                ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Puts the header and footer in their resting state: header hidden, footer below the content.
     */
    public void prepareLayout() {
        pulling = false;
        refreshing = false;
        setHeaderHeight(0);
        if (footerView.getParent() == null) {
            secondaryContainer.addView(footerView);
        }
    }

    /**
     * Ends a refresh: the header closes and shows its pull hint again. The lists call it after
     * every page they receive, so it also runs when no refresh is open.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerView.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void enableLoadMore() {
        footerView.setText("正在加载更多…");
    }

    /**
     * The last page is shown: the footer says there is no more data.
     */
    public void disableLoadMore() {
        footerView.setText("没有更多了");
    }

    private void setHeaderHeight(int height) {
        headerHeight = height;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    private void startRefresh() {
        refreshing = true;
        headerView.setText("正在刷新…");
        setHeaderHeight(refreshHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * A downward drag that starts at the top of the content pulls the header open (at half the
     * finger's distance) instead of scrolling; the children get a cancel when the pull begins.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            pulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float distance = ev.getY() - downY;
            if (!pulling && !refreshing && getScrollY() == 0 && distance > touchSlop) {
                pulling = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            if (pulling) {
                setHeaderHeight((int) Math.max(0, distance / 2));
                headerView.setText(headerHeight >= refreshHeight ? "松开刷新" : "下拉刷新");
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulling) {
                pulling = false;
                if (headerHeight >= refreshHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
