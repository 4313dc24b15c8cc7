/*
 * Holds one record: ID, title, integer price, update time, user message, address, status, and
 * start and end dates. Every field except the price is a string, and none is parsed or validated
 * here.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 返现记录 Alipay：支付宝 WeChat：微信 Exchanged：已兑换 IntegralExchange：积分兑换
 * 
 */
public class HongbaoUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String ID;// ID
	String Title;// 名称
	/**
	 * An int, unlike the float prices in GoodsUnit1, so this field cannot hold a fractional
	 * amount.
	 */
	int Price;// 价格
	String UpdateTime;// 更改时间
	String UserMsg;// 用户附加信息
	String Address;// 领取地址
	/**
	 * Free text: nothing here limits it to the listed values, so callers comparing it must allow
	 * for other strings and for null.
	 */
	String Status;// 领取状态(Alipay:支付宝 WeChat:微信 Exchanged:已兑换)
	String StartDate;// 开始使用时间
	String EndDate;// 结束使用时间

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getPrice() {
		return Price;
	}

	public void setPrice(int price) {
		Price = price;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getUserMsg() {
		return UserMsg;
	}

	public void setUserMsg(String userMsg) {
		UserMsg = userMsg;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

}
