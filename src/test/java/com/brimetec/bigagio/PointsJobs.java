package com.brimetec.bigagio;

import android.content.Intent;
import android.widget.ListView;

import com.brimetec.bigagio.fragment.IntegralExchangeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** What the points job tests share: the 金币商城 tab as a user works it. */
public abstract class PointsJobs extends StandIn {

	/** The main screen on the 金币商城 tab, once its first page of goods is shown. */
	public static IntegralExchangeFragment openTab() {
		IntegralExchangeFragment tab = mainTab(3);
		await(() -> goods(tab) > 0);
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
		idle();
		return lastStarted();
	}
}
