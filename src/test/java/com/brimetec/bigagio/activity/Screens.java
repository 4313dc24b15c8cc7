package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.index.IndexActivity1;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * What the rebate, order and money job tests share: the API stand-in, a clean app for each test,
 * taps on the main screen and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens extends StandIn {

	@Before
	public void forgetScreens() {
		shown.clear();
	}

	/** The top screen pauses, so that no later test's dialogs reach it. */
	@After
	public void leave() {
		if (!shown.isEmpty()) {
			shown.peek().pause();
		}
	}

	/** The screens shown, the top one first. As on a device, only the top one is resumed. */
	private static final Deque<ActivityController<?>> shown = new ArrayDeque<>();

	/** The main screen, first, on the given tab (3 金币商城, 4 我的) and the view of that tab's fragment. */
	static View tab(int index) {
		first(IndexActivity1.class);
		IndexActivity1.tabHost.setCurrentTab(index);
		idle();
		return ((FragmentActivity) IndexActivity1.tabHost.getContext()).getSupportFragmentManager()
				.findFragmentByTag(IndexActivity1.tabHost.getCurrentTabTag()).getView();
	}

	/** The screen opened by itself, as the test's first one. */
	static <T extends Activity> T first(Class<T> screen) {
		return show(screen, null);
	}

	/** Builds the screen the last tap started, which must be of the given class. */
	static <T extends Activity> T follow(Class<T> screen) {
		Intent intent = started();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return show(screen, intent);
	}

	/** Shows the screen over the top one, which pauses. */
	static <T extends Activity> T show(Class<T> screen, Intent intent) {
		if (!shown.isEmpty()) {
			shown.peek().pause();
		}
		ActivityController<T> next = Robolectric.buildActivity(screen, intent).setup();
		shown.push(next);
		return next.get();
	}

	/** The top screen has closed: the one under it resumes. */
	static void closed() {
		shown.pop().pause();
		shown.peek().resume();
	}

	/** Logs in on the login screen over the top one. */
	static void logIn(String phone) {
		shown.peek().pause();
		StandIn.logIn(phone, "secret");
		shown.peek().resume();
	}

	/** The last activity started since the last look. */
	static Intent started() {
		Intent intent;
		Intent last = null;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			last = intent;
		}
		return last;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the delayed tasks of the next milliseconds run (a screen closing 400 ms after success). */
	static void later(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static ConfirmDialog dialog(FragmentActivity screen) {
		idle();
		return (ConfirmDialog) screen.getSupportFragmentManager().findFragmentByTag("confirm");
	}

	/** The shown confirm dialog's message; its button (R.id.positive_btn / negative_btn) is tapped. */
	static String answer(FragmentActivity screen, int button) {
		ConfirmDialog dialog = dialog(screen);
		String message = text(dialog.getDialog().getWindow().getDecorView(), R.id.dia_msg_tv);
		dialog.getDialog().findViewById(button).performClick();
		idle();
		return message;
	}

	/** Waits until the list shows that many rows (headers left out) and lays them out. */
	static ListView rows(PullToRefreshListView list, int count) {
		ListView rows = list.getRefreshableView();
		StandIn.await(() -> rows.getAdapter() != null
				&& rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == count);
		return laidOut(list);
	}

	/** The list's rows, laid out as on a tall screen. */
	static ListView laidOut(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 20000);
		return rows;
	}

	/** The row of the nth item (from 0) of a list with headers. */
	static View row(ListView rows, int item) {
		return rows.getChildAt(rows.getHeaderViewsCount() + item - rows.getFirstVisiblePosition());
	}

	static Fragment fragment(FragmentActivity screen, Class<?> type, int which) {
		int seen = 0;
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment) && seen++ == which) {
				return fragment;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
