package com.brimetec.bigagio.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The API stand-in's rebates, orders and money. Order numbers the user sent (records "aliorders")
 * are bound when the shop has an order with that number: the catalogue's "shopOrders" (number,
 * goods id, time, Status "01" bought or "02" done and rebated), shown with the goods' title,
 * price, picture and rebate (Integral). Orders (records "orders", IsCash 0 for coin exchanges,
 * 1 for withdrawals) are cancelled in status 01, which gives back their coins or cash, and
 * received in status 03. Withdrawals take cash points (hundredths of a yuan) from the user within
 * the day's count, the minimum and the balance. Red packets are the user's records "redpackets".
 */
class Orders {

	private final Store store;
	private final AtomicInteger serial = new AtomicInteger();

	Orders(Store store) {
		this.store = store;
	}

	void addTo(Map<String, ApiServer.Method> methods) {
		methods.put("userinfo.get_record_aliorders", call -> numbers(call.session, call.number("page", 1)));
		methods.put("userinfo.get_bind_aliorders",
				call -> bound(call.session, call.field("status"), call.number("page", 1)));
		methods.put("myorder.get_list", call -> list(call.session, call.number("iscash", 0), call.number("page", 1)));
		methods.put("myorder.cancel_order", call -> cancel(call.session, call.field("orderid")));
		methods.put("myorder.close_order", call -> close(call.session, call.field("orderid")));
		methods.put("myorder.create_rmb_order",
				call -> withdraw(call.session, call.decoded("zhifubao"), call.decoded("value")));
		methods.put("myorder.get_red_packet_list",
				call -> Store.page(mine(call.session, "redpackets"), call.number("page", 1), Store.PAGE_SIZE));
	}

	private List<JSONObject> mine(String session, String kind) throws ApiServer.ApiError {
		return store.records(kind, store.user(session).getString("ID"));
	}

	/** The shop's order with this number, or null. */
	private JSONObject shopOrder(String number) {
		for (Object order : store.catalogue.getJSONArray("shopOrders")) {
			if (((JSONObject) order).getString("OrderNum").equals(number)) {
				return (JSONObject) order;
			}
		}
		return null;
	}

	/** userinfo.get_record_aliorders: the numbers the user sent, isBind "1" once the shop has them. */
	private JSONObject numbers(String session, int page) throws ApiServer.ApiError {
		synchronized (store) {
			for (JSONObject number : mine(session, "aliorders")) {
				number.put("isBind", shopOrder(number.getString("AliOrderNum")) == null ? "0" : "1");
			}
			return Store.page(mine(session, "aliorders"), page, Store.PAGE_SIZE);
		}
	}

	/** userinfo.get_bind_aliorders: the shop's orders bound to the user's numbers, in the given status. */
	private JSONObject bound(String session, String status, int page) throws ApiServer.ApiError {
		List<JSONObject> orders = new ArrayList<>();
		synchronized (store) {
			for (JSONObject number : mine(session, "aliorders")) {
				JSONObject shop = shopOrder(number.getString("AliOrderNum"));
				if (shop != null && shop.getString("Status").equals(status)) {
					JSONObject goods = goods(shop.getString("GoodsID"));
					JSONObject order = new JSONObject(true);
					order.put("OrderNum", shop.getString("OrderNum"));
					order.put("Info", goods.getString("Title"));
					order.put("Price", goods.getFloatValue("Price"));
					order.put("OrderState", status);
					order.put("ImageUrl", goods.getString("ImageUrl"));
					order.put("CreateTime", shop.getString("CreateTime"));
					order.put("BackIntegral", goods.getFloatValue("Integral"));
					orders.add(order);
				}
			}
		}
		return Store.page(orders, page, Store.PAGE_SIZE);
	}

	private JSONObject goods(String id) {
		JSONObject goods = store.goods(id);
		if (goods == null) {
			throw new IllegalStateException("catalogue: no goods " + id);
		}
		return goods;
	}

	/** myorder.get_list: the user's coin orders (iscash 0) or withdrawals (1), newest first. */
	private JSONObject list(String session, int isCash, int page) throws ApiServer.ApiError {
		List<JSONObject> orders = new ArrayList<>();
		synchronized (store) {
			for (JSONObject order : mine(session, "orders")) {
				if (order.getIntValue("IsCash") == isCash) {
					orders.add(order);
				}
			}
		}
		orders.sort(Comparator.comparing((JSONObject order) -> order.getString("CreateTime")).reversed());
		return Store.page(orders, page, Store.PAGE_SIZE);
	}

	private JSONObject order(String session, String id, String status) throws ApiServer.ApiError {
		for (JSONObject order : mine(session, "orders")) {
			if (order.getString("ID").equals(id)) {
				if (!order.getString("Status").equals(status)) {
					throw new ApiServer.ApiError(706, "订单已处理");
				}
				return order;
			}
		}
		throw new ApiServer.ApiError(705, "订单不存在");
	}

	/** myorder.cancel_order: only in status 01 (else 706); the coins or the cash go back. */
	private int cancel(String session, String id) throws ApiServer.ApiError {
		synchronized (store) {
			JSONObject user = store.user(session);
			JSONObject order = order(session, id, "01");
			order.put("Status", "05");
			order.put("UpdateTime", Store.now());
			if (order.getIntValue("IsCash") == 1) {
				user.put("CashIntegral", user.getFloatValue("CashIntegral") + order.getFloatValue("Value"));
			} else {
				user.put("Integral", user.getIntValue("Integral") + order.getIntValue("Price"));
				JSONObject record = new JSONObject(true);
				record.put("ID", "R" + serial.incrementAndGet());
				record.put("RecordType", "取消兑换退还");
				record.put("Sum", order.getIntValue("Price"));
				record.put("Times", Store.now());
				record.put("RecordDate", Store.now().substring(0, 10));
				record.put("UpdateTime", Store.now());
				store.records("integral", user.getString("ID")).add(0, record);
			}
			return 1;
		}
	}

	/** myorder.close_order: receipt confirmed, only in status 03 (else 706). */
	private int close(String session, String id) throws ApiServer.ApiError {
		synchronized (store) {
			JSONObject order = order(session, id, "03");
			order.put("Status", "04");
			order.put("UpdateTime", Store.now());
			return 1;
		}
	}

	/**
	 * myorder.create_rmb_order: value in hundredths of a yuan. An account bound to another user is
	 * refused with 1003; a withdrawal past the day's count, under the minimum or over the cash
	 * points is refused with an empty ID. Price is the amount in whole yuan, the title the exact one.
	 */
	private JSONObject withdraw(String session, String account, String text) throws ApiServer.ApiError {
		float value;
		try {
			value = Float.parseFloat(text);
		} catch (NumberFormatException e) {
			throw new ApiServer.ApiError(1002, "金额有误");
		}
		JSONObject reply = new JSONObject(true);
		synchronized (store) {
			JSONObject user = store.user(session);
			JSONObject holder = store.userWith("ZhiFuBao", account);
			if (holder != null && holder != user) {
				throw new ApiServer.ApiError(1003, "支付宝已绑定其他用户");
			}
			reply.put("ID", "");
			if (user.getIntValue("WithdrawCount") > 0 && value >= user.getFloatValue("WithdrawLimit")
					&& value <= user.getFloatValue("CashIntegral") && value > 0) {
				user.put("CashIntegral", user.getFloatValue("CashIntegral") - value);
				user.put("WithdrawCount", user.getIntValue("WithdrawCount") - 1);
				JSONObject order = new JSONObject(true);
				order.put("ID", "W" + serial.incrementAndGet());
				order.put("OrderNum", "TX" + Store.now().replaceAll("\\D", "") + serial.get());
				order.put("MyCommodityID", "");
				order.put("ImageUrl", "");
				order.put("Title", String.format("提现 %.2f 元到支付宝 %s", value / 100, account));
				order.put("Price", Math.round(value / 100));
				order.put("CreateTime", Store.now());
				order.put("UpdateTime", Store.now());
				order.put("UserMsg", user.getString("RealName"));
				order.put("Address", account);
				order.put("Status", "01");
				order.put("Remark", "");
				order.put("IsCash", 1);
				order.put("Value", value);
				store.records("orders", user.getString("ID")).add(0, order);
				reply.put("ID", order.getString("ID"));
			}
			reply.put("WithDrawCount", user.getIntValue("WithdrawCount"));
		}
		return reply;
	}
}
