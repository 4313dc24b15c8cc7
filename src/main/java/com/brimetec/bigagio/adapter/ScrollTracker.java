/*
 * Follows a list's scroll events and reports visible item ranges to one optional ScrollListener.
 * onScroll tracks the first visible item and how often it changes. Each change is reported through
 * onVisibleRangeChanged. onScrollStateChanged stores the state, reports the range through
 * onIdleRangeReached when scrolling stops, and saves the first item when a fling begins. Callers
 * read the current state through the getters.
 */
package com.brimetec.bigagio.adapter;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class ScrollTracker implements OnScrollListener {
    /**
     * Both callbacks get an end-exclusive range: first visible item plus visible count.
     */
    public interface ScrollListener {
        public abstract void onIdleRangeReached(int start, int end);

        public abstract void onVisibleRangeChanged(int start, int end);
    }

    private ScrollListener listener;
    private int scrollState;
    private int firstVisible;
    private int visibleCount;
    /**
     * Time of the last change of the first visible item; it starts at 0, so the first measured
     * interval is the whole epoch time and speed comes out near 0.
     */
    private long previousTime;
    private long currentTime;
    private long deltaTime;
    private int lastFirst;
    private double speed;
    /**
     * First visible item saved when the last fling started.
     */
    private int lastFlingFirst;

    public ScrollTracker() {
        this.scrollState = OnScrollListener.SCROLL_STATE_IDLE;
        previousTime = 0;
        lastFirst = 0;
        speed = 0;
    }

    public int getFirstVisibleItem() {
        return firstVisible;
    }

    public double getScrollSpeed() {
        return speed;
    }

    public boolean isFlinging() {
        return scrollState == OnScrollListener.SCROLL_STATE_FLING;
    }

    @Override
    public void onScroll(AbsListView view, int first, int count, int visible) {
        firstVisible = first;
        visibleCount = count;

        // Work is done only when the first visible item changes; scroll callbacks within the same
        // item are ignored.
        if (lastFirst != firstVisible) {
            currentTime = System.currentTimeMillis();
            deltaTime = currentTime - previousTime;

            // changes of the first visible item per second, from the time since the previous change
            speed = (1.0 / Math.max(1L, deltaTime)) * 1000;

            lastFirst = firstVisible;
            previousTime = currentTime;

            if (speed <= 16.0) {
                if (listener != null) {
                    if (Math.abs(firstVisible - lastFlingFirst) > 3) {
                    }
                }
            }

            // report the new visible range
            if (listener != null) {
                // Example: first = 10, count = 5 reports 10 to 15, covering items 10–14.
                listener.onVisibleRangeChanged(firstVisible, firstVisible + visibleCount);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        // The range reported on idle is the one stored by the last onScroll call.
        if (listener != null && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            listener.onIdleRangeReached(firstVisible, firstVisible + visibleCount);
        }

        // The saved value is refreshed each time a new fling starts.
        if (state == OnScrollListener.SCROLL_STATE_FLING) {
            lastFlingFirst = firstVisible;
        }
    }

    /**
     * Passing null stops both callbacks; there is room for one listener.
     */
    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }
}
