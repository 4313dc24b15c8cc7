/*
 * One serializable page of search hot words, with the current page number and the total page
 * count.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 一页搜索热词
 */
public class HotWordsUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	int Page;// 当前页
	int Totalpage;// 总页数
	/**
	 * The words are plain strings, not wrapped objects.
	 */
	List<String> List;

	public int getPage() {
		return Page;
	}

	public void setPage(int page) {
		Page = page;
	}

	public int getTotalpage() {
		return Totalpage;
	}

	public void setTotalpage(int totalpage) {
		Totalpage = totalpage;
	}

	public List<String> getList() {
		return List;
	}

	public void setList(List<String> list) {
		List = list;
	}

}
