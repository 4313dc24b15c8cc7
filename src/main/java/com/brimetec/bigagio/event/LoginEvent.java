/*
 * Mutable holder for user data; it stays null until setUserLoginUnit is called.
 */
package com.brimetec.bigagio.event;

import com.brimetec.bigagio.unit.UserLoginUnit;

/**
 * 登录状态变化。没有用户信息时，收到的一方自己刷新。
 */
public class LoginEvent {
	private UserLoginUnit userLoginUnit;

	public UserLoginUnit getUserLoginUnit() {
		return userLoginUnit;
	}

	public void setUserLoginUnit(UserLoginUnit userLoginUnit) {
		this.userLoginUnit = userLoginUnit;
	}
}
