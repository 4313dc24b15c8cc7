package com.brimetec.bigagio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the server's points area, on each user's own balance: the coin shop (catalogue key
 * "pointGoods", unit.IntegralGoodsUnit fields plus the Stock left), exchanges of coins for goods
 * (records "orders" with IsCash 0), the daily sign-in on a 7-day cycle, the shakes of the day for a
 * cash prize (in hundredths of a yuan, as CashIntegral counts) and the coin records (records
 * "integral") that each change of coins writes. A user's day turns over at the first call of a new
 * day, userinfo.get_info included: sign-in and shakes come back, and a broken streak starts again,
 * its missed coins kept in MissIntegral until the next sign-in.
 */
class Points {

	/** Coins for the 1st to 7th day of a streak. */
	static final int[] SIGN_REWARDS = { 5, 10, 13, 15, 17, 19, 21 };
	static final int SHAKES_PER_DAY = 3;

	private final Store store;
	private final JSONArray goods;
	private final Random random = new Random();
	/** Per user id: the day its daily state is for, and the day it last signed in. */
	private final Map<String, LocalDate> days = new HashMap<>(), signed = new HashMap<>();
	private int serial;

	Points(Store store) {
		this.store = store;
		goods = store.catalogue.getJSONArray("pointGoods");
	}

	/** Adds the area's methods; comes after userinfo.get_info, which it makes turn the day over. */
	void addTo(Map<String, ApiServer.Method> methods) {
		ApiServer.Method info = methods.get("userinfo.get_info");
		put(methods, "userinfo.get_info", call -> {
			user(call);
			return info.call(call);
		});
		put(methods, "mycommodity.get_mycommodity_list",
				call -> Store.page(goods, call.number("page", 1), Store.PAGE_SIZE));
		put(methods, "myorder.create_order",
				call -> exchange(user(call), call.field("mycommodityid"), call.field("usermsg")));
		put(methods, "userinfo.sign", call -> sign(user(call)));
		put(methods, "userinfo.shake", call -> shake(user(call)));
		put(methods, "userinfo.get_integral_records", call -> integralRecords(user(call),
				call.number("page", 1), call.number("comparetype", 0)));
	}

	/** Each method does its work under the store's lock, as Store's own do. */
	private void put(Map<String, ApiServer.Method> methods, String name, ApiServer.Method method) {
		methods.put(name, call -> {
			synchronized (store) {
				return method.call(call);
			}
		});
	}

	/** The user logged in on the call's session, with the day turned over when it is a new one. */
	private JSONObject user(ApiServer.Call call) throws ApiServer.ApiError {
		JSONObject user = store.user(call.session);
		String id = user.getString("ID");
		LocalDate today = LocalDate.now(), last = days.put(id, today);
		if (last != null && last.isBefore(today)) {
			user.put("IsSign", 0);
			user.put("ShakeCount", SHAKES_PER_DAY);
			LocalDate day = signed.get(id);
			if (day != null && day.isBefore(today.minusDays(1)) && user.getIntValue("SignCount") > 0) {
				int missed = 0;
				int count = user.getIntValue("SignCount");
				for (day = day.plusDays(1); day.isBefore(today); day = day.plusDays(1)) {
					missed += SIGN_REWARDS[count++ % 7];
				}
				user.put("MissIntegral", user.getIntValue("MissIntegral") + missed);
				user.put("SignCount", 0);
				user.put("NextSignIntegral", SIGN_REWARDS[0]);
			}
		}
		return user;
	}

	/** myorder.create_order: the goods for its price in coins; the new order's id. */
	private String exchange(JSONObject user, String goodsId, String message) throws ApiServer.ApiError {
		JSONObject item = null;
		for (int i = 0; i < goods.size(); i++) {
			if (goods.getJSONObject(i).getString("ID").equals(goodsId)) {
				item = goods.getJSONObject(i);
			}
		}
		if (item == null) {
			throw new ApiServer.ApiError(701, "没有这件商品");
		}
		int price = item.getIntValue("Price");
		if (item.getIntValue("Stock") <= 0) {
			throw new ApiServer.ApiError(702, "宝贝已抢完");
		}
		if (item.getIntValue("IsPhone") == 1 && isEmpty(user.getString("Phone"))
				|| item.getIntValue("IsZhiFuBao") == 1 && isEmpty(user.getString("ZhiFuBao"))) {
			throw new ApiServer.ApiError(703, "请先绑定手机号或支付宝");
		}
		if (user.getIntValue("Integral") < price) {
			throw new ApiServer.ApiError(700, "金币不够");
		}
		item.put("Stock", item.getIntValue("Stock") - 1);
		item.put("SellCount", String.valueOf(item.getIntValue("SellCount") + 1));
		addCoins(user, "兑换 " + item.getString("Title"), -price);
		JSONObject order = new JSONObject(true);
		order.put("ID", "J" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ++serial);
		order.put("OrderNum", order.getString("ID"));
		order.put("MyCommodityID", goodsId);
		order.put("ImageUrl", item.getString("ImageUrl"));
		order.put("Title", item.getString("Title"));
		order.put("Price", price);
		order.put("CreateTime", Store.now());
		order.put("UpdateTime", Store.now());
		order.put("UserMsg", message == null ? "" : message);
		order.put("Address", "");
		order.put("Status", "01");
		order.put("Remark", "");
		order.put("IsCash", 0);
		store.records("orders", user.getString("ID")).add(0, order);
		return order.getString("ID");
	}

	private static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/** userinfo.sign: 1 for today's sign-in, 0 when the user has already signed in today. */
	private int sign(JSONObject user) {
		if (user.getIntValue("IsSign") == 1) {
			return 0;
		}
		int count = user.getIntValue("SignCount") % 7 + 1;
		int reward = user.getIntValue("NextSignIntegral");
		user.put("IsSign", 1);
		user.put("SignCount", count);
		user.put("NextSignIntegral", SIGN_REWARDS[count % 7]);
		user.put("MissIntegral", 0);
		signed.put(user.getString("ID"), LocalDate.now());
		addCoins(user, "签到", reward);
		return 1;
	}

	/** userinfo.shake: Value is the prize and ShakeCount the shakes left; Value -1 when none is left. */
	private JSONObject shake(JSONObject user) {
		int left = user.getIntValue("ShakeCount");
		int value = left > 0 ? 1 + random.nextInt(100) : -1;
		if (left > 0) {
			user.put("ShakeCount", --left);
			user.put("CashIntegral", user.getFloatValue("CashIntegral") + value);
		}
		JSONObject result = new JSONObject(true);
		result.put("Value", value);
		result.put("ShakeCount", left);
		return result;
	}

	/** Changes the user's coins and writes the change's record. */
	private void addCoins(JSONObject user, String type, int sum) {
		user.put("Integral", user.getIntValue("Integral") + sum);
		List<JSONObject> records = store.records("integral", user.getString("ID"));
		JSONObject record = new JSONObject(true);
		record.put("ID", String.valueOf(records.size() + 1));
		record.put("RecordType", type);
		record.put("Sum", sum);
		record.put("Times", Store.now());
		record.put("RecordDate", Store.now().substring(0, 10));
		record.put("UpdateTime", Store.now());
		records.add(0, record);
	}

	/** userinfo.get_integral_records: one page, only income (1) or spending (-1) when asked. */
	private JSONObject integralRecords(JSONObject user, int page, int compareType) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject record : store.records("integral", user.getString("ID"))) {
			if (compareType == 0 || Integer.signum(record.getIntValue("Sum")) == compareType) {
				list.add(record);
			}
		}
		return Store.page(list, page, Store.PAGE_SIZE);
	}
}
