/*
 * A serializable custom push message: a type string that picks the action, plus its data carried
 * as a JSON string.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 自定义推送消息
 */
public class CustomPushMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	String type;// integral_order_change, goto_page, goto_commodity_list
	String data;// JSON 字符串

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
