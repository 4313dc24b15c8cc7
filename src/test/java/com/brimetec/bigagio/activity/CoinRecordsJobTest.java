package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brimetec.bigagio.PointsJobs;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.OrderApi;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.callback.ApiCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IntegralRecordActivity: the coins left and the coin records, all, income and spending. */
@RunWith(RobolectricTestRunner.class)
public class CoinRecordsJobTest extends PointsJobs {

	/** Waits for the app's call to be answered. */
	@SuppressWarnings("rawtypes")
	static void await(java.util.function.Consumer<ApiCallback> call) {
		// The callback is built on the application, so no screen is needed; settle then waits
		// until the request has ended and its reply has been handled.
		call.accept(new ApiCallback<>(RuntimeEnvironment.getApplication(), Object.class));
		settle();
	}

	/** The sums the tab's rows show, top down, once loaded. */
	static String sums(IntegralRecordActivity screen, int tab) {
		((TabHost) screen.findViewById(R.id.yin_tab_host)).setCurrentTab(tab);
		idle();
		// The tag is picked by the tab's index, so tab must be 0, 1 or 2, in the order all,
		// income, spending.
		Fragment page = screen.getSupportFragmentManager().findFragmentByTag(
				new String[] { "record_all", "record_in", "record_out" }[tab]);
		ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.ir_record_list)).getRefreshableView();
		await(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		ListAdapter rows = list.getAdapter();
		StringBuilder sums = new StringBuilder();
		// Headers and footers are skipped; getView with no recycled view builds each row, so rows
		// not laid out still give their text.
		for (int i = list.getHeaderViewsCount(); i < rows.getCount() - list.getFooterViewsCount(); i++) {
			sums.append(((TextView) rows.getView(i, null, list).findViewById(R.id.record_sum_tv)).getText()).append(' ');
		}
		return sums.toString().trim();
	}

	@Test
	public void recordsShowTheCoinsLeftAndEachChangeUnderItsTab() {
		server.store().addUser("13900000331", "secret1").put("Integral", 100);
		logIn("13900000331", "secret1");
		await(callback -> UserApi.sign(callback));
		await(callback -> OrderApi.createOrder(callback, "J04", null));

		IntegralRecordActivity screen = show(IntegralRecordActivity.class, null);
		TextView coins = screen.findViewById(R.id.integral_record_integral);
		// 100 starting coins, plus 5 from the sign-in, minus 50 for the order, leaves 55.
		await(() -> coins.getText().toString().equals("可用金币：55"));
		assertEquals("-50 +5", sums(screen, IntegralRecordActivity.RECORD_ALL));
		assertEquals("+5", sums(screen, IntegralRecordActivity.RECORD_IN));
		assertEquals("-50", sums(screen, IntegralRecordActivity.RECORD_OUT));
	}
}
