package com.brimetec.bigagio.view;

public class LoginStateView {

	/** 登录状态刷新后调用 */
	public interface OnUserLoginStateRefreshListener {
		void onLoginStateRefresh();
	}
}
