package com.brimetec.bigagio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The API stand-in's in-memory data, with the work of each API method. The catalogue data file
 * holds the goods (records with the field names of unit.GoodsUnit1) and the other fixed lists,
 * each under its own key. Users are records with the field names of unit.UserInfo; what belongs
 * to one user (orders, order numbers, ...) is kept as lists of records per kind and user.
 */
public class Store {

	/** An app install, as userinfo.first_call_back reports it (device id decoded). */
	public record Install(String type, String deviceId, String channel) {
	}

	static final int PAGE_SIZE = 10;

	final JSONObject catalogue;
	final JSONArray goods;
	/** Session id to the id of the user logged in on it, "" for none. */
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	final Map<String, String> passwords = new HashMap<>();
	private final Map<String, List<JSONObject>> records = new HashMap<>();
	private final List<Install> installs = new ArrayList<>();

	Store(Path catalogue) throws IOException {
		this.catalogue = JSON.parseObject(Files.readString(catalogue), Feature.OrderedField);
		goods = this.catalogue.getJSONArray("goods");
	}

	/** The catalogue as the stand-in serves it; a test may change one of its lists for a case. */
	public JSONObject catalogue() {
		return catalogue;
	}

	synchronized String openSession() {
		String session = UUID.randomUUID().toString();
		sessions.put(session, "");
		return session;
	}

	synchronized boolean hasSession(String session) {
		return sessions.containsKey(session);
	}

	/** userinfo.first_call_back: records the install and answers 1. */
	synchronized int recordInstall(String type, String deviceId, String channel) {
		installs.add(new Install(type, deviceId, channel));
		return 1;
	}

	public synchronized List<Install> installs() {
		return new ArrayList<>(installs);
	}

	/** A new account for the phone number, with the first user type and no points yet. */
	public synchronized JSONObject addUser(String phone, String password) {
		JSONObject type = catalogue.getJSONArray("userTypes").getJSONObject(0);
		JSONObject user = new JSONObject(true);
		user.put("ID", String.valueOf(10001 + users.size()));
		user.put("TypeID", type.getString("TypeID"));
		user.put("TypeName", type.getString("TypeName"));
		user.put("Name", phone);
		user.put("HeadImgUrl", "");
		user.put("Integral", 0);
		user.put("SignCount", 0);
		user.put("IsSign", 0);
		user.put("NextSignIntegral", 5);
		user.put("MissIntegral", 0);
		user.put("ShakeCount", 3);
		user.put("ZhiFuBao", "");
		user.put("RealName", "");
		user.put("WithdrawCount", 1);
		// In hundredths of a yuan, as UserLoginUnit reads them
		user.put("WithdrawLimit", 1000f);
		user.put("CashIntegral", 0f);
		user.put("LastOrderNum", "");
		user.put("Phone", phone);
		users.put(user.getString("ID"), user);
		passwords.put(user.getString("ID"), password);
		return user;
	}

	/** The catalogue's goods record with this ID, or null. */
	JSONObject goods(String id) {
		for (Object record : goods) {
			if (((JSONObject) record).getString("ID").equals(id)) {
				return (JSONObject) record;
			}
		}
		return null;
	}

	/** The user whose phone number this is, or null. */
	public synchronized JSONObject userByPhone(String phone) {
		return userWith("Phone", phone);
	}

	/** The user whose field (Phone, ZhiFuBao) holds this value, or null. */
	synchronized JSONObject userWith(String field, String value) {
		for (JSONObject user : users.values()) {
			if (value != null && value.equals(user.getString(field))) {
				return user;
			}
		}
		return null;
	}

	/** The user logged in on the session. */
	synchronized JSONObject user(String session) throws ApiServer.ApiError {
		JSONObject user = users.get(sessions.get(session));
		if (user == null) {
			throw new ApiServer.ApiError(401, "请先登录");
		}
		return user;
	}

	/**
	 * userinfo.login: phone and password; the session is the user's from now on, and the device
	 * token (udeviceid) the one pushes for the user go to, kept as the user's "DeviceToken".
	 */
	synchronized JSONObject login(String session, String phone, String password, String deviceToken)
			throws ApiServer.ApiError {
		JSONObject user = userByPhone(phone);
		if (user == null || !passwords.get(user.getString("ID")).equals(password)) {
			throw new ApiServer.ApiError(1101, "用户名或密码错误");
		}
		user.put("DeviceToken", deviceToken);
		return logIn(session, user, false);
	}

	/** Ties the session to the user and answers the user's record as unit.UserLoginUnit reads it. */
	synchronized JSONObject logIn(String session, JSONObject user, boolean isNew) {
		sessions.put(session, user.getString("ID"));
		JSONObject unit = new JSONObject(true);
		unit.put("UserID", user.getString("ID"));
		unit.put("IsNew", isNew ? 1 : 0);
		unit.putAll(user);
		return unit;
	}

	/**
	 * userinfo.update_info (form fields): the user type, the name, a picture address and the
	 * Alipay account with its real name. An Alipay account that another user holds is refused.
	 */
	synchronized int updateInfo(String session, Map<String, String> fields) throws ApiServer.ApiError {
		JSONObject user = user(session);
		String zhifubao = fields.get("zhifubao");
		if (zhifubao != null) {
			for (JSONObject other : users.values()) {
				if (other != user && zhifubao.equals(other.getString("ZhiFuBao"))) {
					throw new ApiServer.ApiError(1003, "支付宝已绑定其他用户");
				}
			}
			user.put("ZhiFuBao", zhifubao);
			user.put("RealName", fields.getOrDefault("realname", ""));
		}
		for (Object type : catalogue.getJSONArray("userTypes")) {
			if (((JSONObject) type).getString("TypeID").equals(fields.get("typeid"))) {
				user.put("TypeID", ((JSONObject) type).getString("TypeID"));
				user.put("TypeName", ((JSONObject) type).getString("TypeName"));
			}
		}
		if (fields.get("name") != null) {
			user.put("Name", fields.get("name"));
		}
		if (fields.get("headimgurl") != null) {
			user.put("HeadImgUrl", fields.get("headimgurl"));
		}
		return 1;
	}

	/**
	 * userinfo.record_user_aliordernum: keeps the order number for the user, not yet bound to an
	 * order, as unit.RebateOrderHistoryUnit reads it; 0 when the user has already sent it.
	 */
	synchronized int recordAliOrderNum(String session, String number, String type, boolean handwork)
			throws ApiServer.ApiError {
		JSONObject user = user(session);
		List<JSONObject> numbers = records("aliorders", user.getString("ID"));
		for (JSONObject record : numbers) {
			if (record.getString("AliOrderNum").equals(number)) {
				return 0;
			}
		}
		JSONObject record = new JSONObject(true);
		record.put("AliOrderNum", number);
		record.put("CreateTime", now());
		record.put("isBind", "0");
		record.put("Type", type == null ? "01" : type);
		record.put("HandWork", handwork ? "1" : "0");
		numbers.add(0, record);
		user.put("LastOrderNum", number);
		return 1;
	}

	/** The records of one kind that belong to the user, newest first where the kind keeps order. */
	public synchronized List<JSONObject> records(String kind, String userId) {
		return records.computeIfAbsent(kind + "/" + userId, key -> new ArrayList<>());
	}

	/** One page of a list as the app's page units read it: Page, Totalpage, Count and List. */
	static JSONObject page(List<?> all, int page, int size) {
		JSONObject unit = new JSONObject(true);
		int from = Math.min(Math.max(page - 1, 0) * size, all.size());
		unit.put("Page", page);
		unit.put("Totalpage", (all.size() + size - 1) / size);
		unit.put("Count", all.size());
		unit.put("List", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
		return unit;
	}

	/** The time now as the app's records write it. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}
}
