/*
 * One slice of the grouped comments chart: a group title and the number of comments in that group.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 分组评论（饼图的一块）
 */
public class MiddleGoodsPieComments implements Serializable {
	private static final long serialVersionUID = 1L;
	String Title;// 分组名称
	int Count;// 评论数

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

}
