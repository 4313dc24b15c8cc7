package com.brimetec.bigagio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimetec.bigagio.unit.GoodsUnit1;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the goods-browsing tests share (they extend it): the API stand-in and a clean app for each
 * test, waiting out the lists' delayed updates, scrolling and pulling, and the screens the app
 * starts.
 */
public abstract class Browse extends StandIn {

	@Before
	public void forgetFront() {
		front = null;
	}

	/** Waits for the stand-in's reply and lets the clock run, so delayed list updates happen too. */
	public static void settle(BooleanSupplier done) {
		StandIn.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.getAsBoolean();
		});
	}

	/** Waits until no request to the stand-in is running any more and its reply has been handled. */
	public static void quiet() {
		StandIn.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Whether a shown text view under the view says the text. */
	public static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The texts of the given view in each row, in their order. */
	public static String texts(ViewGroup rows, int id) {
		String texts = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			texts += ((TextView) rows.getChildAt(i).findViewById(id)).getText() + " ";
		}
		return texts.trim();
	}

	/** The titles of the goods a waterfall holds, in their order. */
	public static String titles(View waterFall) {
		ListAdapter goods = ((com.landetro.views.picturewall.WaterFall) waterFall).getContentLayout().getAdapter();
		String titles = "";
		for (int i = 0; i < goods.getCount(); i++) {
			titles += ((GoodsUnit1) goods.getItem(i)).getTitle() + " ";
		}
		return titles.trim();
	}

	/** The card of a goods waterfall that shows the title, or null. */
	public static View card(View waterFall, String title) {
		ViewGroup cards = ((com.landetro.views.picturewall.WaterFall) waterFall).getContentLayout();
		for (int i = 0; i < cards.getChildCount(); i++) {
			if (shows(cards.getChildAt(i), title)) {
				return cards.getChildAt(i);
			}
		}
		return null;
	}

	/** Scrolls to the end of the list in small steps, as a finger would. */
	public static void scrollToEnd(ScrollView list) {
		int end = list.getChildAt(0).getHeight() - list.getHeight();
		for (int step = 2; step >= 0; step--) {
			list.scrollTo(0, end - step);
		}
	}

	/** Pulls the list down from its top far enough to refresh it and lets go. */
	public static void pullDown(ScrollView list) {
		float distance = 150 * list.getResources().getDisplayMetrics().density;
		long time = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
	}

	/** The last screen the app started since the previous call, or null. */
	public static Intent started() {
		Intent intent;
		Intent last = null;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			last = intent;
		}
		return last;
	}

	private static ActivityController<?> front;

	/**
	 * Opens the screen an intent names; the screen that was in front is paused and stopped, as the
	 * system does, so that it no longer shows the dialogs the app posts.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		if (front != null) {
			front.pause().stop();
		}
		ActivityController<T> controller;
		try {
			controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		controller.setup();
		front = controller;
		return controller.get();
	}
}
