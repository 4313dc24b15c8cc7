/*
 * Holds an ID, a WithDrawCount and a nested ShareUnit, each with plain accessors. Because
 * ShareUnit is serializable too, serializing this object also writes the attached ShareUnit, which
 * may be null.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

public class WithDrawalUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	private ShareUnit ShareObj;
	public ShareUnit getShareObj() {
		return ShareObj;
	}

	public void setShareObj(ShareUnit shareObj) {
		ShareObj = shareObj;
	}

	private String ID;

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	private int WithDrawCount;
	public int getWithDrawCount() {
		return WithDrawCount;
	}

	public void setWithDrawCount(int withDrawCount) {
		WithDrawCount = withDrawCount;
	}
}
