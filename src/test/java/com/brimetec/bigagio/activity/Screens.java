package com.brimetec.bigagio.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.brimetec.bigagio.StandIn;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** What the rebate, order and money job tests share: the main screen's tabs and the lists they open. */
public abstract class Screens extends StandIn {

	/** The main screen, first, on the given tab (3 金币商城, 4 我的) and the view of that tab's fragment. */
	static View tab(int index) {
		return mainTab(index).getView();
	}

	/** Waits until the list shows that many rows (headers left out) and lays them out. */
	static ListView rows(PullToRefreshListView list, int count) {
		ListView rows = list.getRefreshableView();
		await(() -> rows.getAdapter() != null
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
