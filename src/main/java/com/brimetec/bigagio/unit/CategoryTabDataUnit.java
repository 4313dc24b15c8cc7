/*
 * Describes one category tab by ID, name and icon, and keeps its child categories as a list of
 * CategoryUnit, which carry the same three string fields.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 分类tab页商品信息
 * 
 */
public class CategoryTabDataUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * without the accessors.
	 */
	String ID;
	String Name;
	String Icon;
	List<CategoryUnit> NoteList;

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

	public List<CategoryUnit> getNoteList() {
		return NoteList;
	}

	public void setNoteList(List<CategoryUnit> noteList) {
		NoteList = noteList;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
