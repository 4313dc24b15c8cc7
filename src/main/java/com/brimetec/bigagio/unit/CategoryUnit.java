/*
 * Holds one category as ID, name and icon strings. CategoryTabDataUnit keeps a list of these as
 * the children of a tab.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 分类tab页商品信息
 * 
 */
public class CategoryUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String ID;
	String Name;
	String Icon;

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

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

}
