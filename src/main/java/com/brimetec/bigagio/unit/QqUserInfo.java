package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * QQ 用户信息
 */
public class QqUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	String city;
	String province;
	String openid;
	String gender;// 男/女
	String profile_image_url;// 头像
	String screen_name;// 昵称

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

}
