/*
 * Simulates a finger pull on a WaterFall, and the listener counts onRefresh calls. pull sends
 * down, move and up events at x 50, starting at y 10 and ending distance pixels lower. Distances
 * are given in dp times the screen density, so the test means the same at any density.
 */
package com.landetro.views.picturewall;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.landetro.views.pullrefresh.scrollview.PullRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The goods waterfalls refresh when pulled down far enough at the top and let go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterFallRefreshTest {

    private int refreshes;

    private void pull(WaterFall waterFall, float distance) {
        long time = SystemClock.uptimeMillis();
        // All three events share the down time as their start, and they come at 0, 50 and 100 ms.
        waterFall.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        waterFall.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        waterFall.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
    }

    @Test
    public void onlyALongEnoughPullRefreshes() {
        WaterFall waterFall = new WaterFall(RuntimeEnvironment.getApplication());
        waterFall.setOnRefreshListener(new PullRefreshScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        // Pixels per dp: at density 2 the pulls are 120 and 300 pixels.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;

        // A 60 dp pull is too short to refresh and 150 dp is enough, so the threshold lies between
        // them.
        pull(waterFall, 60 * density);
        assertEquals(0, refreshes);

        pull(waterFall, 150 * density);
        assertEquals(1, refreshes);

        // While the refresh runs another pull starts nothing; once it is complete it does.
        pull(waterFall, 150 * density);
        assertEquals(1, refreshes);
        waterFall.onRefreshComplete();
        pull(waterFall, 150 * density);
        assertEquals(2, refreshes);
    }
}
