package com.brimetec.bigagio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.fragment.IntegralExchangeFragment;
import com.brimetec.bigagio.index.IndexActivity1;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the points job tests share: the stand-in, and the 金币商城 tab and dialogs as a user works them. */
public abstract class PointsJobs extends StandIn {

	/** The main screen on the 金币商城 tab, once its first page of goods is shown. */
	public static IntegralExchangeFragment openTab() {
		IndexActivity1 index = Robolectric.buildActivity(IndexActivity1.class).setup().get();
		IndexActivity1.tabHost.setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		IntegralExchangeFragment tab = (IntegralExchangeFragment) index.getSupportFragmentManager()
				.findFragmentByTag("favourates");
		StandIn.await(() -> goods(tab) > 0);
		return tab;
	}

	public static ListView list(IntegralExchangeFragment tab) {
		return ((PullToRefreshListView) tab.getView().findViewById(R.id.integral_list)).getRefreshableView();
	}

	/** How many goods rows the tab's list shows. */
	public static int goods(IntegralExchangeFragment tab) {
		ListView list = list(tab);
		return list.getAdapter() == null ? 0
				: list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the goods row (0 for the first goods); the screen it opened, or null. */
	public static Intent tapRow(IntegralExchangeFragment tab, int row) {
		int position = row + list(tab).getHeaderViewsCount();
		list(tab).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The class of the screen started last, or null. */
	public static String started() {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	/** Taps the first button of the confirm dialog on the screen; the dialog's message. */
	public static String confirm(BaseActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		ConfirmDialog dialog = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("confirm");
		String message = ((TextView) dialog.getDialog().findViewById(R.id.dia_msg_tv)).getText().toString();
		dialog.getDialog().findViewById(R.id.positive_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}
}
