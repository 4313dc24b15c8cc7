/*
 * Holds one merchant entry for the home page header as ID, name and icon strings, each null until
 * its setter runs.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 首页头部商家模块单元信息
 * 
 */
public class IndexHeaderTypeUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String ID;// 编号
	String Name;// 标题
	String Icon;// 图标

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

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
