/*
 * Builds request parameters for user-account server calls and passes each to the inherited
 * postWithImageDpi with a dotted method name. The response goes to the typed ApiCallback. Every
 * method is static and stateless: it makes a fresh RequestParams, fills it and posts once. Several
 * methods add the same device context, which is apptype android plus channelid and pid read from
 * TbkApplication. Profile edits mostly meet at userinfo.update_info: updateTypeId and
 * updateAddressInfo go through updateInfoFull, which sends only the fields given, while
 * updateHeadImage and updateZhifubao build their own parameter sets for that same endpoint.
 */
package com.brimetec.bigagio.api;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.tool.CipherUtil;
import com.brimetec.bigagio.unit.MyRebateHistoryListUnit;
import com.brimetec.bigagio.unit.MyRebateListUnit;
import com.brimetec.bigagio.unit.ShakeResultUnit;
import com.brimetec.bigagio.unit.UserInfo;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.unit.UserTypeList;

import java.io.File;
import java.io.FileNotFoundException;

public class UserApi extends ApiClient
{
	public static String defaultText = "";

	public static void updateTypeId(
			ApiCallback<Integer> callback,
			String typeid)
	{
		// Every other field is null and sex is 0, so updateInfoFull puts typeid alone.
		updateInfoFull(callback, typeid, null, null, null, null, null, 0, null, null, null, null, null, null, null, null);
	}

	public static void updateAdIntegral(
			ApiCallback<Integer> callback,
			String value,
			String code)
	{
		RequestParams params = new RequestParams();
		params.put("value", value);
		params.put("auth_code", code);
		postWithImageDpi("userinfo.update_ad_integral", params, callback);
	}

	public static void getAdIntegralAuthCode(ApiCallback<String> callback)
	{
		RequestParams params = new RequestParams();
		postWithImageDpi("userinfo.get_ad_integral_auth_code", params, callback);
	}

	public static void isOpenAd(ApiCallback<Integer> callback)
	{
		RequestParams params = new RequestParams();
		// The version sent is the fixed literal 1.3.0; it is not read from the installed package.
		params.put("apptype", "android");
		params.put("channelid", TbkApplication.getInstance().getChannel());
		params.put("version", "1.3.0");
		postWithImageDpi("systeminfo.is_open_ad", params, callback);
	}

	public static void isOpenZhifubaoUpdate(ApiCallback<Integer> callback)
	{
		RequestParams params = new RequestParams();
		postWithImageDpi("systeminfo.is_open_zhifubao_update", params, callback);
	}

	public static void getItaobaoSearchFormat(ApiCallback<String> callback)
	{
		RequestParams params = new RequestParams();
		postWithImageDpi("systeminfo.get_itaobao_search_format", params, callback);
	}

	public static void recordAliOrderNum(
			ApiCallback<Integer> callback,
			String... aliordernum)
	{
		RequestParams params = new RequestParams();
		// Callers must pass at least one value, because with an empty array aliordernum[0] throws
		// ArrayIndexOutOfBoundsException before anything is posted.
		params.put("aliordernum", aliordernum[0]);
		// The + "" turns each value into a String, so a null channel or device id is sent as the
		// text null instead of being left out.
		params.put("channelid", TbkApplication.getInstance().getChannel() + "");
		params.put("pid", TbkApplication.getInstance().getDeviceId2() + "");
		// A second argument acts only as a flag and its text is never sent: ("123", "x") adds
		// handwork=1, while ("123"), ("123", "") or ("123", null) send no handwork key.
		if (aliordernum.length > 1 && !TextUtils.isEmpty(aliordernum[1]))
		{
			params.put("handwork", "1");
		}
		postWithImageDpi("userinfo.record_user_aliordernum", params,
				callback);
	}

	public static void recordAliOrderNumWithType(
			ApiCallback<Integer> callback,
			String aliordernum)
	{
		RequestParams params = new RequestParams();
		// Uses the same endpoint and fields as recordAliOrderNum called with one order number,
		// plus type 02, and never sends a handwork key.
		params.put("type", "02");
		params.put("aliordernum", aliordernum);
		params.put("channelid", TbkApplication.getInstance().getChannel() + "");
		params.put("pid", TbkApplication.getInstance().getDeviceId2() + "");
		postWithImageDpi("userinfo.record_user_aliordernum", params,
				callback);
	}

	public static void updateAddressInfo(
			ApiCallback<Integer> callback,
			String typeid, String addressuser, String addressphone,
			String addressprovince, String addresscity,
			String addressarea, String address)
	{
		// Arguments follow updateInfoFull's parameter order, not this method's. address takes the
		// second slot, and addressphone, addresscity, addressprovince, addressarea and addressuser
		// fill the last five slots. Every other field stays null or 0 and is not sent.
		updateInfoFull(callback, typeid, address, null, null, null,
				null, 0, null, null, null, addressphone,
				addresscity, addressprovince, addressarea, addressuser);
	}

	public static void getUserTypes(ApiCallback<UserTypeList> callback)
	{
		RequestParams params = new RequestParams();
		postWithImageDpi("userinfo.get_usertypes", params, callback);
	}

	public static void authLogin(
			ApiCallback<UserLoginUnit> callback, String type,
			String uid, String udeviceid)
	{
		// Shares apptype, channelid and pid with login, while type, uid and udeviceid go in
		// exactly as the caller passes them.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("uid", uid);
		params.put("udeviceid", udeviceid);
		params.put("apptype", "android");
		params.put("channelid", TbkApplication.getInstance().getChannel() + "");
		params.put("pid", TbkApplication.getInstance().getDeviceId2() + "");

		postWithImageDpi("userinfo.auth_login", params, callback);
	}

	public static void login(
			ApiCallback<UserLoginUnit> callback, String phone,
			String password, String udeviceid) throws Exception
	{
		RequestParams params = new RequestParams();
		// Phone and password go through CipherUtil.encrypt before they are put. Any exception it
		// throws leaves login through its throws clause, and then no request is posted.
		params.put("phone", CipherUtil.encrypt(phone));
		params.put("password", CipherUtil.encrypt(password));
		params.put("udeviceid", udeviceid);
		params.put("apptype", "android");
		params.put("channelid", TbkApplication.getInstance().getChannel() + "");
		params.put("pid", TbkApplication.getInstance().getDeviceId2() + "");

		postWithImageDpi("userinfo.login", params, callback);
	}

	// Only the fields that are not null (sex: not 0) are sent.
	public static void updateInfoFull(
			ApiCallback<Integer> callback,
			String typeid, String address, String name,
			String headimgtype, String headimgurl,
			File headimgfile, int sex, String province,
			String city, String country, String addressphone,
			String addresscity, String addressprovince,
			String addressarea, String addressuser)
	{
		RequestParams params = new RequestParams();
		// typeid is the only field put without a null check, so it goes out as given.
		params.put("typeid", typeid);
		if (address != null)
		{
			params.put("address", address);
		}
		if (name != null)
		{
			params.put("name", name);
		}
		if (headimgtype != null)
		{
			params.put("headimgtype", headimgtype);
		}
		if (headimgurl != null)
		{
			params.put("headimgurl", headimgurl);
		}
		if (headimgfile != null)
		{
			// put with a File declares FileNotFoundException. It is caught and printed, and the
			// request still goes out without headimgfile but with the other fields, including
			// headimgtype if one was given.
			try
			{
				params.put("headimgfile", headimgfile);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		// An int cannot be null, so 0 means "not given" and a sex of 0 can never be sent. Any
		// other value, such as 1 or 2, goes out as its decimal text.
		if (sex != 0)
		{
			params.put("sex", sex + "");
		}
		if (province != null)
		{
			params.put("province", province);
		}
		if (city != null)
		{
			params.put("city", city);
		}
		if (country != null)
		{
			params.put("country", country);
		}
		if (addressphone != null)
		{
			params.put("addressphone", addressphone);
		}
		if (addressprovince != null)
		{
			params.put("addressprovince", addressprovince);
		}
		if (addresscity != null)
		{
			params.put("addresscity", addresscity);
		}
		if (addressarea != null)
		{
			params.put("addressarea", addressarea);
		}
		if (addressuser != null)
		{
			params.put("addressuser", addressuser);
		}

		postWithImageDpi("userinfo.update_info", params, callback);
	}

	public static void updateHeadImage(
			ApiCallback<Integer> callback,
			String typeid, String name, File headimgfile)
	{
		RequestParams params = new RequestParams();
		params.put("typeid", typeid);
		// updateInfoFull checks only for null, but this check also skips an empty name, so a name
		// of "" is not sent.
		if (!TextUtils.isEmpty(name))
		{
			params.put("name", name);
		}
		if (headimgfile != null)
		{
			try
			{
				// headimgtype 01 is put before the file. If putting the file throws
				// FileNotFoundException, the request still carries headimgtype but no headimgfile.
				params.put("headimgtype", "01");
				params.put("headimgfile", headimgfile);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		// With a null file and an empty name, only typeid is posted.
		postWithImageDpi("userinfo.update_info", params, callback);
	}

	public static void updateZhifubao(
			ApiCallback<Integer> callback,
			String typeid, String zhifubao, String realname)
	{
		RequestParams params = new RequestParams();
		// Posts to the same update_info endpoint as the profile methods, but puts zhifubao and
		// realname with no null or empty check.
		params.put("typeid", typeid);
		params.put("zhifubao", zhifubao);
		params.put("realname", realname);

		postWithImageDpi("userinfo.update_info", params, callback);
	}

	public static void updatePhone(
			ApiCallback<Integer> callback,
			String typeid, String phone, String auth_code)
	{
		RequestParams params = new RequestParams();
		params.put("typeid", typeid);
		params.put("phone", phone);
		params.put("auth_code", auth_code);
		// Phone changes use their own update_phone endpoint instead of update_info, and carry the
		// caller's auth_code.
		postWithImageDpi("userinfo.update_phone", params, callback);
	}

	public static void shake(ApiCallback<ShakeResultUnit> callback)
	{
		RequestParams params = new RequestParams();
		postWithImageDpi("userinfo.shake", params, callback);
	}

	public static void getInfo(ApiCallback<UserInfo> callback)
	{
		RequestParams params = new RequestParams();
		postWithImageDpi("userinfo.get_info", params, callback);
	}

	public static void sign(ApiCallback<Integer> callback)
	{
		RequestParams params = new RequestParams();
		postWithImageDpi("userinfo.sign", params, callback);
	}

	/**
	 * The three auth-code requests differ only in endpoint name, and each sends just the phone.
	 */
	public static void getRegisterAuthCode(
			ApiCallback<Integer> callback, String phone)
	{
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		postWithImageDpi("userinfo.get_register_auth_code", params,
				callback);
	}

	public static void getResetPasswordAuthCode(
			ApiCallback<Integer> callback, String phone)
	{
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		postWithImageDpi("userinfo.get_reset_password_auth_code",
				params, callback);
	}

	public static void getUpdatePhoneAuthCode(
			ApiCallback<Integer> callback, String phone)
	{
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		postWithImageDpi("userinfo.get_update_phone_auth_code", params,
				callback);
	}

	public static void register(
			ApiCallback<UserInfo> callback, String phone,
			String auth_code, String password, String typeid,
			String udeviceid)
	{
		// Puts the same eight keys as resetPassword, including the device context used by login,
		// with phone and password put as given.
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("auth_code", auth_code);
		params.put("password", password);
		params.put("typeid", typeid);
		params.put("apptype", "android");
		params.put("channelid", TbkApplication.getInstance().getChannel() + "");
		params.put("pid", TbkApplication.getInstance().getDeviceId2() + "");
		params.put("udeviceid", udeviceid);
		postWithImageDpi("userinfo.register", params, callback);
	}

	public static void resetPassword(
			ApiCallback<UserInfo> callback, String phone,
			String auth_code, String password, String typeid,
			String udeviceid)
	{
		// This request differs from register only in the endpoint name.
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("auth_code", auth_code);
		params.put("password", password);
		params.put("typeid", typeid);
		params.put("apptype", "android");
		params.put("channelid", TbkApplication.getInstance().getChannel() + "");
		params.put("pid", TbkApplication.getInstance().getDeviceId2() + "");
		params.put("udeviceid", udeviceid);
		postWithImageDpi("userinfo.reset_password", params, callback);
	}

	public static void updatePassword(
			ApiCallback<Integer> callback, String password,
			String newpassword)
	{
		RequestParams params = new RequestParams();
		params.put("password", password);
		params.put("newpassword", newpassword);
		postWithImageDpi("userinfo.update_password", params, callback);
	}

	public static void getBindAliOrders(
			ApiCallback<MyRebateListUnit> callback, int page,
			String status)
	{
		RequestParams params = new RequestParams();
		// page goes in as an int and status as given.
		params.put("page", page);
		params.put("status", status);
		postWithImageDpi("userinfo.get_bind_aliorders", params,
				callback);
	}

	public static void getRecordAliOrders(
			ApiCallback<MyRebateHistoryListUnit> callback, int page)
	{
		RequestParams params = new RequestParams();
		// Paged like getBindAliOrders, but sends no status key.
		params.put("page", page);
		postWithImageDpi("userinfo.get_record_aliorders", params,
				callback);
	}

}
