/*
 * A serializable wrapper around a list of custom push messages; the list stays null until it is
 * set.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义推送消息列表
 */
public class CustomPushMessageList implements Serializable {
	private static final long serialVersionUID = 1L;
	List<CustomPushMessage> list;

	public List<CustomPushMessage> getList() {
		return list;
	}

	public void setList(List<CustomPushMessage> list) {
		this.list = list;
	}

}
