package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 推送：打开网页
 */
public class PushBannerWebUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String url;
	String title;// 网页标题
	String msgt;// 通知标题
	String msg;// 通知内容

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsgt() {
		return msgt;
	}

	public void setMsgt(String msgt) {
		this.msgt = msgt;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
