/*
 * Holds one activity entry for the home page header: icon, image, ID, name, description, and an
 * activity type with its value. All seven are plain strings.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 首页头部活动模块单元信息
 * 
 */
public class IndexHeaderGunUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String Icon;// 图标
	String Image;// 图片
	String ID;// 编号
	String Name;// 标题
	/**
	 * The listed values are a convention that this class does not enforce. ActivityValue is read
	 * together with this field, but nothing here ties the two together or rejects other strings.
	 */
	String ActivityType;// 活动类型(JUMP:跳转链接 NIL:无 BRAND:商家私有)
	String ActivityValue;// 活动链接
	String Description;// 描述

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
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

	public String getActivityType() {
		return ActivityType;
	}

	public void setActivityType(String activityType) {
		ActivityType = activityType;
	}

	public String getActivityValue() {
		return ActivityValue;
	}

	public void setActivityValue(String activityValue) {
		ActivityValue = activityValue;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

}
