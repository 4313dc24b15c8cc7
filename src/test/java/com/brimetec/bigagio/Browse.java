package com.brimetec.bigagio;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimetec.bigagio.unit.GoodsUnit1;

import java.util.function.BooleanSupplier;

/**
 * What the goods-browsing tests share (they extend it): waiting out the lists' delayed updates,
 * and scrolling and pulling.
 */
public abstract class Browse extends StandIn {

	/** Waits for the stand-in's reply and lets the clock run, so delayed list updates happen too. */
	public static void settle(BooleanSupplier done) {
		await(() -> {
			later(100);
			return done.getAsBoolean();
		});
	}

	/** Waits until the app's requests have ended and their replies have been handled; then lets a second pass. */
	public static void quiet() {
		settle();
		later(1000);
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
}
