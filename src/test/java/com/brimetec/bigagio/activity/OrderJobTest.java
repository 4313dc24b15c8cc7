/*
 * Covers the order screens reached from 我的: coin orders in MyOrderListActivity, withdrawals in
 * CashOrderListActivity, OrderDetailActivity and MyHongbaoListActivity. Orders and red packets are
 * added straight to the user's server.store() lists in the stored field layout, and the screens
 * read them on their next load. open taps a row, checks that it asked for request 99 and shows the
 * detail from that intent. back closes the detail and hands its result to the list, after which
 * the tests read the row's new status. The tests check paging, status labels and which statuses
 * allow cancelling or confirming.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Coin-exchange orders, withdrawal records, an order's detail and the red packets, from 我的. */
public class OrderJobTest extends Screens {

	/** The logged-in user's records of the kind. */
	static List<JSONObject> records(String phone, String kind) {
		// Finds the user by phone, so that user must already be in the store.
		return server.store().records(kind, server.store().userByPhone(phone).getString("ID"));
	}

	/** An order as myorder.create_order (coins, IsCash 0) or create_rmb_order (1) keeps it. */
	static JSONObject order(String id, String status, int isCash, int day) {
		// The day is zero-padded, so day 3 gives 2024-08-03T10:00:00, and CreateTime and
		// UpdateTime share that value.
		String time = String.format("2024-08-%02dT10:00:00", day);
		// JSONObject(true) keeps the fields in insertion order.
		return new JSONObject(true).fluentPut("ID", id).fluentPut("OrderNum", "NO" + id)
				.fluentPut("MyCommodityID", "").fluentPut("ImageUrl", "").fluentPut("Title", "商品" + id)
				.fluentPut("Price", 100).fluentPut("CreateTime", time).fluentPut("UpdateTime", time)
				.fluentPut("UserMsg", "").fluentPut("Status", status).fluentPut("IsCash", isCash);
	}

	static PullToRefreshListView list(Activity screen) {
		return screen.findViewById(R.id.my_order_list);
	}

	/** Taps the nth order of the list and opens the detail it starts for request 99. */
	static OrderDetailActivity open(Activity list, int item) {
		ListView rows = laidOut(list(list));
		// The click position adds the header rows, so item counts from the first order.
		rows.performItemClick(row(rows, item), rows.getHeaderViewsCount() + item, 0);
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(99, started.requestCode);
		return show(OrderDetailActivity.class, started.intent);
	}

	/** Leaves the detail by its back button and hands its result to the list. */
	static void back(OrderDetailActivity detail, Activity list) {
		detail.findViewById(R.id.title_back_rl).performClick();
		// The row checks after back expect the list to show the status the detail left.
		returnTo(list, detail);
	}

	@Test
	public void coinOrdersPageAndCancellingOneGivesItsCoinsBack() {
		logIn("13800000021", "secret");
		List<JSONObject> orders = records("13800000021", "orders");
		for (int day = 1; day <= 12; day++) {
			// Days 1 to 12 are coin orders (IsCash 0): C12 is 01, C11 is 03 and the rest are 04.
			// W1 is newer, yet row 0 is C12, so this list leaves the cash order out and shows 12
			// rows in all.
			orders.add(order("C" + day, day == 12 ? "01" : day == 11 ? "03" : "04", 0, day));
		}
		orders.add(order("W1", "01", 1, 20));
		tab(4).findViewById(R.id.my_integration_order_rl).performClick();
		MyOrderListActivity screen = follow(MyOrderListActivity.class);
		// The first page holds 10 rows, newest first: C12, C11, C10 and so on.
		ListView rows = rows(list(screen), 10);
		assertEquals("NOC12", text(row(rows, 0), R.id.goods_order_id));
		assertEquals("2024-08-12 10:00:00", text(row(rows, 0), R.id.goods_order_time));
		assertEquals("未处理", text(row(rows, 0), R.id.goods_order_status));
		assertEquals("已处理", text(row(rows, 1), R.id.goods_order_status));
		assertEquals("交易完成", text(row(rows, 2), R.id.goods_order_status));
		// A pull up brings C2 and C1 to make 12 rows, and a further pull up toasts that there are
		// no more.
		screen.onPullUpToRefresh(list(screen));
		assertEquals("NOC1", text(row(rows(list(screen), 12), 11), R.id.goods_order_id));
		screen.onPullUpToRefresh(list(screen));
		assertEquals("没有更多订单了", toast());

		OrderDetailActivity detail = open(screen, 0);
		assertEquals("未处理", text(detail, R.id.od_order_status_tv));
		assertEquals("商品C12", text(detail, R.id.od_order_title));
		// Cancelling the 01 order sets it to 05, gives its Price of 100 back as Integral, and
		// writes an integral record with Sum 100.
		detail.findViewById(R.id.or_order_op_btn).performClick();
		assertEquals("确定取消？", answer(detail, R.id.positive_btn));
		awaitToast("取消成功，交易关闭");
		// orders.get(11) is C12, the twelfth order added.
		assertEquals("05", orders.get(11).getString("Status"));
		JSONObject user = server.store().userByPhone("13800000021");
		assertEquals(100, user.getIntValue("Integral"));
		assertEquals(100, server.store().records("integral", user.getString("ID")).get(0).getIntValue("Sum"));
		assertEquals("交易关闭", text(detail, R.id.od_order_status_tv));
		back(detail, screen);
		assertEquals("交易关闭", text(row(rows(list(screen), 12), 0), R.id.goods_order_status));
	}

	@Test
	public void withdrawalsConfirmOnlyIn03AndCancelOnlyIn01() {
		// Opened before logIn, the list first shows its load error. The reload after logging in
		// and adding orders fills it.
		CashOrderListActivity screen = show(CashOrderListActivity.class, null);
		await(() -> screen.findViewById(R.id.mo_load_error_tips_rl).getVisibility() == View.VISIBLE);
		logIn("13800000022", "secret");
		List<JSONObject> orders = records("13800000022", "orders");
		// W1 is the newest on day 3, so the rows are W1, W2, W3.
		orders.add(order("W1", "01", 1, 3));
		orders.add(order("W2", "03", 1, 2));
		orders.add(order("W3", "03", 1, 1));
		screen.findViewById(R.id.mo_reload_tv).performClick();
		ListView rows = rows(list(screen), 3);
		assertEquals("待处理", text(row(rows, 0), R.id.order_item_status));
		assertEquals("已发货", text(row(rows, 1), R.id.order_item_status));
		// The statuses change on the server after the list is shown (W1 to 02, W3 to 06), so both
		// later cancels are refused and these values stay.
		orders.get(0).put("Status", "02");
		orders.get(2).put("Status", "06");

		OrderDetailActivity detail = open(screen, 0);
		detail.findViewById(R.id.or_order_op_btn).performClick();
		answer(detail, R.id.positive_btn);
		awaitToast("取消失败 订单已处理");
		assertEquals("02", orders.get(0).getString("Status"));

		// W2, still 03, offers confirm instead, and confirming sets it to 04.
		detail = open(screen, 1);
		assertEquals("确认收货", text(detail, R.id.or_order_op_btn));
		detail.findViewById(R.id.or_order_op_btn).performClick();
		assertEquals("确认到账", answer(detail, R.id.positive_btn));
		awaitToast("确认成功，交易完成");
		assertEquals("04", orders.get(1).getString("Status"));
		back(detail, screen);
		assertEquals("交易完成", text(row(rows(list(screen), 3), 1), R.id.order_item_status));

		detail = open(screen, 2);
		detail.findViewById(R.id.or_order_op_btn).performClick();
		answer(detail, R.id.positive_btn);
		awaitToast("取消失败 订单已处理");
		assertEquals("06", orders.get(2).getString("Status"));
	}

	@Test
	public void redPacketsShowEmptyThenPageAndHowToUseOpensItsPage() {
		logIn("13800000023", "secret");
		List<JSONObject> packets = records("13800000023", "redpackets");
		tab(4).findViewById(R.id.my_zoe_hongbao_rl).performClick();
		MyHongbaoListActivity screen = follow(MyHongbaoListActivity.class);
		// The list is opened before any packet exists, so it shows the empty tip. The eleven
		// packets added afterwards arrive with the pull-down refresh.
		await(() -> screen.findViewById(R.id.my_hongbao_null_tips_rl).getVisibility() == View.VISIBLE);
		for (int i = 1; i <= 11; i++) {
			packets.add(new JSONObject(true).fluentPut("ID", "H" + i).fluentPut("Title", "新人红包" + i)
					.fluentPut("Price", 5).fluentPut("Status", i == 1 ? "Alipay" : "Exchanged")
					.fluentPut("StartDate", "2024-09-01T00:00:00").fluentPut("EndDate", "2024-09-30T23:59:59"));
		}
		PullToRefreshListView list = screen.findViewById(R.id.my_hongbao_list);
		screen.onPullDownToRefresh(list);
		// The first page has 10 rows. H1, whose Status is Alipay, is labelled 支付宝, and the pull up
		// adds H11 as row 10.
		View first = row(rows(list, 10), 0);
		assertEquals(View.GONE, screen.findViewById(R.id.my_hongbao_null_tips_rl).getVisibility());
		assertEquals("新人红包1", text(first, R.id.hongbao_item_title));
		assertEquals("5", text(first, R.id.hongbao_item_price));
		assertEquals("2024-09-01 00:00:00 至 2024-09-30 23:59:59", text(first, R.id.hongbao_item_date));
		assertEquals("支付宝", text(first, R.id.hongbao_item_status));
		screen.onPullUpToRefresh(list);
		assertEquals("新人红包11", text(row(rows(list, 11), 10), R.id.hongbao_item_title));

		// The title's right icon opens the guide web page with its url and title passed as extras.
		screen.findViewById(R.id.title_right_iv).performClick();
		Intent guide = lastStarted();
		assertEquals(MyZoeWebviewActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("http://api.shop.example/app/publice_page?title=sys_red_packet", guide.getStringExtra("url"));
		assertEquals("红包使用指南", guide.getStringExtra("title"));
	}
}
