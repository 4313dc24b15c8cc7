/*
 * One serializable page of goods: the current page number, the total page count and the goods on
 * that page.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 一页商品
 */
public class GoodsListPageUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	int Page;// 当前页
	int Totalpage;// 总页数
	/**
	 * Holds only the items of this page, not of all pages.
	 */
	List<GoodsUnit1> List;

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

	public List<GoodsUnit1> getList() {
		return List;
	}

	public void setList(List<GoodsUnit1> list) {
		List = list;
	}

}
