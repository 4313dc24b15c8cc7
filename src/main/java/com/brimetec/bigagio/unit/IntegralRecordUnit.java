/*
 * Holds one points record: an ID, a record type, an int sum and three time strings (Times,
 * RecordDate and UpdateTime), all kept as given with no parsing.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 积分纪录
 * 
 */
public class IntegralRecordUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String RecordType;
	/**
	 * The only numeric field: it reads 0 when never set, while the string fields read null.
	 * Nothing restricts its sign, so a negative sum passes through unchanged.
	 */
	private int Sum;
	private String Times;
	private String RecordDate;
	private String UpdateTime;

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getRecordType() {
		return RecordType;
	}

	public void setRecordType(String recordType) {
		RecordType = recordType;
	}

	public int getSum() {
		return Sum;
	}

	public void setSum(int sum) {
		Sum = sum;
	}

	public String getTimes() {
		return Times;
	}

	public void setTimes(String times) {
		Times = times;
	}

	public String getRecordDate() {
		return RecordDate;
	}

	public void setRecordDate(String recordDate) {
		RecordDate = recordDate;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}
}
