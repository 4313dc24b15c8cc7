/*
 * A serializable brand group with an id and a display name, reached through plain getters and
 * setters.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 品牌分组
 */
public class BrandTabUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String ID;
	String Name;// 分组名称

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

}
