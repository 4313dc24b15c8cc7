package com.brimetec.bigagio.standin;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.standin.ApiServer.ApiError;
import com.brimetec.bigagio.standin.ApiServer.Call;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The API server's account work beyond phone login: registration, password reset and phone
 * binding by SMS code, password change, sign-in with QQ or WeChat, the user types of the
 * catalogue, and head pictures uploaded with userinfo.update_info, which it serves under
 * /headimg/. No SMS gateway is rebuilt: each code is printed on the console and kept in the store
 * as a record of kind "authcodes" under the phone number (Purpose, Code, CreateTime), newest first.
 * A QQ or WeChat account is kept as the record of kind "linked" under "qq/OPENID" or
 * "weixin/UNIONID": the record of its user.
 */
class Accounts {

	static final String PICTURES = "/headimg/";

	private final Store store;
	/** Uploaded head pictures by file name. */
	private final Map<String, byte[]> pictures = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	Accounts(Store store) {
		this.store = store;
	}

	/** Puts this area's API methods in the server's table. */
	Accounts addTo(Map<String, ApiServer.Method> methods) {
		methods.put("userinfo.auth_login", call -> authLogin(call.session, call.field("type"), call.field("uid")));
		methods.put("userinfo.get_register_auth_code", call -> sendCode("register", call.decoded("phone"), false));
		methods.put("userinfo.get_reset_password_auth_code", call -> sendCode("reset", call.decoded("phone"), true));
		methods.put("userinfo.get_update_phone_auth_code", call -> sendCode("phone", call.decoded("phone"), false));
		methods.put("userinfo.register", this::register);
		methods.put("userinfo.reset_password", this::resetPassword);
		methods.put("userinfo.update_password", this::updatePassword);
		methods.put("userinfo.update_phone", this::updatePhone);
		methods.put("userinfo.get_usertypes", call -> Map.of("list", store.catalogue.getJSONArray("userTypes")));
		methods.put("userinfo.update_info", this::updateInfo);
		return this;
	}

	/** userinfo.auth_login: a QQ openid or WeChat unionid; its first sign-in makes the account (IsNew 1). */
	private synchronized JSONObject authLogin(String session, String type, String uid) throws ApiError {
		if (!("qq".equals(type) || "weixin".equals(type)) || uid == null || uid.isEmpty()) {
			throw new ApiError(1102, "授权信息不全");
		}
		List<JSONObject> linked = store.records("linked", type + "/" + uid);
		if (!linked.isEmpty()) {
			return store.logIn(session, linked.get(0), false);
		}
		// No phone yet and a password nobody knows: such an account signs in only through QQ or WeChat
		linked.add(store.addUser("", UUID.randomUUID().toString()));
		return store.logIn(session, linked.get(0), true);
	}

	/**
	 * The get_*_auth_code methods: sends a new code to a phone that must be registered (reset) or
	 * must not be (register, binding), else error 600; answers 1.
	 */
	private synchronized int sendCode(String purpose, String phone, boolean registered) throws ApiError {
		if ((store.userByPhone(phone) != null) != registered) {
			throw new ApiError(600, registered ? "该手机号未注册" : "该手机号已被使用");
		}
		JSONObject record = new JSONObject(true);
		record.put("Purpose", purpose);
		record.put("Code", String.format("%06d", random.nextInt(1000000)));
		record.put("CreateTime", Store.now());
		store.records("authcodes", phone).add(0, record);
		System.out.println("SMS to " + phone + ": " + purpose + " code " + record.getString("Code"));
		return 1;
	}

	/** The call's phone, once auth_code is the newest code sent to it for the purpose (then used up); else error 600. */
	private String checkCode(Call call, String purpose) throws ApiError {
		String phone = call.decoded("phone");
		List<JSONObject> codes = store.records("authcodes", phone);
		for (JSONObject record : codes) {
			if (record.getString("Purpose").equals(purpose)) {
				if (!record.getString("Code").equals(call.decoded("auth_code"))) {
					break;
				}
				codes.remove(record);
				return phone;
			}
		}
		throw new ApiError(600, "验证码错误");
	}

	/** A new password from the named field, 6 to 14 characters long, else error 602. */
	private static String password(Call call, String field) throws ApiError {
		String password = call.decoded(field);
		if (password.length() < 6 || password.length() > 14) {
			throw new ApiError(602, "密码长度6-14");
		}
		return password;
	}

	/** userinfo.register: phone, code and password; a taken phone is error 601; logs the new user in with the typeid sent. */
	private synchronized JSONObject register(Call call) throws ApiError {
		String phone = checkCode(call, "register");
		if (store.userByPhone(phone) != null) {
			throw new ApiError(601, "该手机号已被注册");
		}
		store.logIn(call.session, store.addUser(phone, password(call, "password")), true);
		store.updateInfo(call.session, call.fields);
		return store.user(call.session);
	}

	/** userinfo.reset_password: phone, code and the new password; logs the user in. */
	private synchronized JSONObject resetPassword(Call call) throws ApiError {
		JSONObject user = store.userByPhone(checkCode(call, "reset"));
		store.passwords.put(user.getString("ID"), password(call, "password"));
		return store.logIn(call.session, user, false);
	}

	/** userinfo.update_password: the old password must be the user's (else 0), then the new one is set; 1. */
	private synchronized int updatePassword(Call call) throws ApiError {
		String id = store.user(call.session).getString("ID");
		if (!call.decoded("password").equals(store.passwords.get(id))) {
			return 0;
		}
		store.passwords.put(id, password(call, "newpassword"));
		return 1;
	}

	/** userinfo.update_phone: binds a phone by its code, once; a bound phone never changes (error 603). */
	private synchronized int updatePhone(Call call) throws ApiError {
		JSONObject user = store.user(call.session);
		if (!user.getString("Phone").isEmpty()) {
			throw new ApiError(603, "手机号暂不支持修改");
		}
		String phone = checkCode(call, "phone");
		if (store.userByPhone(phone) != null) {
			throw new ApiError(601, "该手机号已被使用");
		}
		user.put("Phone", phone);
		return 1;
	}

	/** userinfo.update_info: the form fields as Store takes them, and a picture sent as headimgfile becomes the head picture. */
	private synchronized int updateInfo(Call call) throws ApiError {
		int result = store.updateInfo(call.session, call.fields);
		byte[] picture = call.files.get("headimgfile");
		if (picture != null) {
			JSONObject user = store.user(call.session);
			// A new name for each picture, so that no image cache shows the old one under it
			String name = user.getString("ID") + "-" + pictures.size() + ".jpg";
			pictures.put(name, picture);
			user.put("HeadImgUrl", "https://api.shop.example" + PICTURES + name);
		}
		return result;
	}

	/** GET /headimg/NAME: an uploaded head picture. */
	void servePicture(HttpExchange exchange) throws IOException {
		byte[] picture;
		synchronized (this) {
			picture = pictures.get(exchange.getRequestURI().getPath().substring(PICTURES.length()));
		}
		if (picture == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			exchange.sendResponseHeaders(200, picture.length);
			exchange.getResponseBody().write(picture);
		}
		exchange.close();
	}
}
