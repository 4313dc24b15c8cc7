/*
 * One serializable goods comment: the commenter's icon and name, the comment time and its text,
 * each with a plain getter and setter.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 商品评论
 */
public class MiddleGoodsComments implements Serializable {
	private static final long serialVersionUID = 1L;
	String Usericon;// 用户头像
	String Username;// 用户名
	/**
	 * The time is kept as a string, not parsed into a date.
	 */
	String Timestr;// 评论时间
	String Content;// 评论内容

	public String getUsericon() {
		return Usericon;
	}

	public void setUsericon(String usericon) {
		Usericon = usericon;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getTimestr() {
		return Timestr;
	}

	public void setTimestr(String timestr) {
		Timestr = timestr;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

}
