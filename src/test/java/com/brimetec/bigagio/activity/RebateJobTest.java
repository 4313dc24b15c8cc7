/*
 * Drives the 我的返利 screen. The user sends order numbers on PostOrderNumActivity, and the screen's
 * 待绑定 history tab and its 已返利 and 已绑定 order tabs show what the test server made of them. Helpers
 * find an order tab's fragment by its orderType, pick each tab's pull-to-refresh list, and send a
 * number then wait until the posting screen closes. Tests cover binding, input checks, a failed
 * then a successful send, surviving recreation, and each list's error, reload and paging.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.fragment.MyRebateHistoryFragment;
import com.brimetec.bigagio.fragment.MyRebateOrderFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 我的返利: its three tabs over the order numbers the user sends on the order-number screen. */
public class RebateJobTest extends Screens {

	/** The tab's fragment: 5 已返利, 6 已绑定, 0 待绑定. */
	static MyRebateOrderFragment tab(MyRebateActivity screen, int orderType) {
		// Only the first two MyRebateOrderFragment instances are searched; a type matching neither
		// throws AssertionError, and fragment() throws as well if fewer exist.
		for (int i = 0; i < 2; i++) {
			MyRebateOrderFragment tab = (MyRebateOrderFragment) fragment(screen, MyRebateOrderFragment.class, i);
			if (tab.orderType == orderType) {
				return tab;
			}
		}
		throw new AssertionError();
	}

	static PullToRefreshListView list(MyRebateActivity screen, int orderType) {
		// Type 0 has its own fragment class and list id, so it is looked up apart from the two
		// order tabs.
		if (orderType == 0) {
			return fragment(screen, MyRebateHistoryFragment.class, 0).getView()
					.findViewById(R.id.myrebatehistorylistfragment_list);
		}
		return tab(screen, orderType).getView().findViewById(R.id.myrebaterebatedlistfragment_list);
	}

	/** Types the number on the order-number screen the last tap opened and sends it. */
	static PostOrderNumActivity send(String number) {
		// Toasts are cleared first, so checks after this send are not answered by an earlier
		// toast.
		ShadowToast.reset();
		PostOrderNumActivity screen = follow(PostOrderNumActivity.class);
		((EditText) screen.findViewById(R.id.post_order_num)).setText(number);
		screen.findViewById(R.id.post_complete).performClick();
		return screen;
	}

	/** Sends the number and waits until its screen has closed. */
	static void sent(String number) {
		PostOrderNumActivity screen = send(number);
		awaitToast("提交成功");
		// isFinishing is checked only after later(400), since the screen is expected to close a
		// while after the success toast.
		later(400);
		assertTrue(screen.isFinishing());
		closed();
	}

	@Test
	public void numbersSentAreBoundToTheShopsOrdersInTheTabs() {
		logIn("13800000011", "secret11");
		tab(4).findViewById(R.id.my_zoe_fanli_rl).performClick();
		MyRebateActivity screen = follow(MyRebateActivity.class);
		View rebatedTab = tab(screen, 5).getView();
		// With no orders yet the 已返利 tab shows its empty tip; waiting for it means its first load
		// has finished.
		await(() -> rebatedTab.findViewById(R.id.myrebaterebatedlistfragment_null_tips_rl)
				.getVisibility() == View.VISIBLE);

		screen.findViewById(R.id.title_right_iv).performClick();
		sent("100000000000001");
		// The first number sent shows as 已绑定, so the server matched it to an order.
		ListView numbers = rows(list(screen, 0), 1);
		assertEquals("已绑定", text(row(numbers, 0), R.id.rebate_history_item_state));
		for (String number : new String[] { "100000000000003", "999999999999999" }) {
			fragment(screen, MyRebateHistoryFragment.class, 0).getView()
					.findViewById(R.id.rebate_history_add_btn).performClick();
			sent(number);
		}
		// Newest is on top: after three sends, 999999999999999 in row 0 is still 待绑定 while
		// 100000000000003 in row 1 is 已绑定.
		numbers = rows(list(screen, 0), 3);
		assertEquals("订单号：999999999999999", text(row(numbers, 0), R.id.rebate_history_item_num));
		assertEquals("待绑定", text(row(numbers, 0), R.id.rebate_history_item_state));
		assertEquals("已绑定", text(row(numbers, 1), R.id.rebate_history_item_state));

		// Pull-down refresh is called directly to reload the tab; it then lists the order bound to
		// the first number with 30 coins returned, and the empty tip is gone.
		tab(screen, 5).onPullDownToRefresh(list(screen, 5));
		View rebated = row(rows(list(screen, 5), 1), 0);
		assertEquals(View.GONE, rebatedTab.findViewById(R.id.myrebaterebatedlistfragment_null_tips_rl).getVisibility());
		assertEquals("纯棉短袖T恤", text(rebated, R.id.rebate_order_item_info));
		assertEquals("订单号：100000000000001", text(rebated, R.id.rebate_order_item_num));
		assertEquals("已返 30 金币", text(rebated, R.id.rebate_order_item_rebate));
		// The 已绑定 tab lists a different order, showing 90 coins expected rather than returned.
		tab(screen, 6).onPullDownToRefresh(list(screen, 6));
		View bound = row(rows(list(screen, 6), 1), 0);
		assertEquals("高腰牛仔裤", text(bound, R.id.rebate_order_item_info));
		assertEquals("预计返 90 金币", text(bound, R.id.rebate_order_item_rebate));
	}

	@Test
	public void theNumberIsCheckedAndASecondTryGoesThrough() {
		logIn("13800000012", "secret12");
		String user = server.store().userByPhone("13800000012").getString("ID");
		MyRebateActivity rebates = show(MyRebateActivity.class, null);
		rebates.findViewById(R.id.title_right_iv).performClick();
		// An empty number and then a 14-digit number are both refused before any request, so the
		// store stays empty.
		PostOrderNumActivity screen = send("");
		assertEquals("请填写订单号", toast());
		((EditText) screen.findViewById(R.id.post_order_num)).setText("12345678901234");
		screen.findViewById(R.id.post_complete).performClick();
		assertEquals("请确认订单号", toast());
		assertTrue(server.store().records("aliorders", user).isEmpty());

		// The number is placed in the store first, and sending that same number then fails while
		// the screen stays open.
		server.store().records("aliorders", user).add(new JSONObject().fluentPut("AliOrderNum", "100000000000002"));
		((EditText) screen.findViewById(R.id.post_order_num)).setText("100000000000002");
		screen.findViewById(R.id.post_complete).performClick();
		awaitToast("提交失败");
		assertFalse(screen.isFinishing());
		// Backing out closes the failed screen; a fresh tap opens a new one whose send of
		// 100000000000003 succeeds.
		screen.findViewById(R.id.title_back_rl).performClick();
		assertTrue(screen.isFinishing());
		closed();
		rebates.findViewById(R.id.title_right_iv).performClick();
		send("100000000000003");
		awaitToast("提交成功");
		assertEquals("100000000000003", server.store().records("aliorders", user).get(0).getString("AliOrderNum"));
	}

	@Test
	public void tabsKeepTheirOrdersWhenTheScreenIsRecreated() {
		// setup() brings the screen up and recreate() rebuilds it; both order tabs must still be
		// found by type afterwards, and the controller is torn down at the end.
		ActivityController<MyRebateActivity> rebates = Robolectric.buildActivity(MyRebateActivity.class).setup();
		rebates.recreate();
		tab(rebates.get(), 5);
		tab(rebates.get(), 6);
		rebates.pause().stop().destroy();
	}

	@Test
	public void listsShowTheirErrorThenReloadAndPage() {
		MyRebateActivity screen = show(MyRebateActivity.class, null);
		View numbersTab = fragment(screen, MyRebateHistoryFragment.class, 0).getView();
		View rebatedTab = tab(screen, 5).getView();
		// Loaded before any login, both lists end on their load-error tips.
		await(() -> numbersTab.findViewById(R.id.myrebatehistorylistfragment_load_error_tips_rl)
				.getVisibility() == View.VISIBLE
				&& rebatedTab.findViewById(R.id.myrebaterebatedlistfragment_load_error_tips_rl)
						.getVisibility() == View.VISIBLE);

		logIn("13800000013", "secret");
		List<JSONObject> numbers = server.store().records("aliorders",
				server.store().userByPhone("13800000013").getString("ID"));
		// Twelve numbers are stored so that the first load shows 10 rows, one pull-up brings the
		// other 2, and a second pull-up finds none.
		for (int i = 0; i < 12; i++) {
			numbers.add(new JSONObject().fluentPut("AliOrderNum", "2000000000000" + (10 + i))
					.fluentPut("CreateTime", "2024-07-01T08:00:00"));
		}
		// Reloading the rebated tab now ends on its empty tip rather than the error tip.
		rebatedTab.findViewById(R.id.myrebaterebatedlistfragment_reload_tv).performClick();
		await(() -> rebatedTab.findViewById(R.id.myrebaterebatedlistfragment_null_tips_rl)
				.getVisibility() == View.VISIBLE);
		numbersTab.findViewById(R.id.myrebatehistorylistfragment_reload_tv).performClick();
		rows(list(screen, 0), 10);
		MyRebateHistoryFragment history = (MyRebateHistoryFragment) fragment(screen,
				MyRebateHistoryFragment.class, 0);
		history.onPullUpToRefresh(list(screen, 0));
		// The last of the 12 rows shows CreateTime with its T separator replaced by a space.
		assertEquals("2024-07-01 08:00:00", text(row(rows(list(screen, 0), 12), 11), R.id.rebate_history_item_time));
		history.onPullUpToRefresh(list(screen, 0));
		assertEquals("没有更多订单了", toast());
	}
}
