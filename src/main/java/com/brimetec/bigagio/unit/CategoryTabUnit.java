/*
 * Holds one navigation entry of a tab group as four strings: ID, name, icon and image.
 * CategoryNoteRelationUnit collects these entries under a group name.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * tab的分组导航数据信息单元
 * 
 */
public class CategoryTabUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String ID;
	String Name;
	String Icon;
	String Image;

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

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

}
