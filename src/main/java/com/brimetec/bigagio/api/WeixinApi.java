package com.brimetec.bigagio.api;

import com.loopj.android.http.RequestParams;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.WeixinTokenUnit;
import com.brimetec.bigagio.unit.WeixinUserInfo;

public class WeixinApi extends ApiClient
{
	/**
	 * Calls the WeChat OAuth endpoint by full URL through get, not an app method name through
	 * postWithImageDpi. The code comes from the WeChat authorization step.
	 */
	public static void getAccessToken(ApiCallback<WeixinTokenUnit> callback, String appid, String secret, String code)
	{
		RequestParams params = new RequestParams();
		params.put("appid", appid);
		params.put("secret", secret);
		params.put("code", code);
		params.put("grant_type", "authorization_code");

		get("https://api.weixin.qq.com/sns/oauth2/access_token", params, callback);
	}

	public static void getWeixinUserInfo(ApiCallback<WeixinUserInfo> callback, String accessToken, String openid)
	{
		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("openid", openid);

		// accessToken and openid are the values returned by getAccessToken.
		get("https://api.weixin.qq.com/sns/userinfo", params, callback);
	}
}
