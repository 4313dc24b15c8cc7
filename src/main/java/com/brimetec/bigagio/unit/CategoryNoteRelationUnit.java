/*
 * Pairs a group name with a list of CategoryTabUnit entries. The list is stored as given and is
 * null until set, and the getter returns that same reference.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

public class CategoryNoteRelationUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	private String GroupName;
	private List<CategoryTabUnit> Notes;

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public List<CategoryTabUnit> getNotes() {
		return Notes;
	}

	public void setNotes(List<CategoryTabUnit> notes) {
		Notes = notes;
	}

}
