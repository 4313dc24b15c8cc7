/*
 * Carries a single string ID for the home navigation, which is null until setMeiZhuangID is
 * called.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

public class IndexNavigationUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String MeiZhuangID;//美妆id

	public String getMeiZhuangID() {
		return MeiZhuangID;
	}

	public void setMeiZhuangID(String meiZhuangID) {
		MeiZhuangID = meiZhuangID;
	}

}
