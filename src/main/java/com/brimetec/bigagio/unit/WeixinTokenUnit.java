package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 微信授权凭证
 */
public class WeixinTokenUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String access_token;
	String openid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

}
