/*
 * One serializable page of coin-shop goods, with the current page number and the total page count.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 一页金币商品
 */
public class IntegralUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	int Page;// 当前页
	int Totalpage;// 总页数
	/**
	 * Holds only the goods of this page.
	 */
	List<IntegralGoodsUnit> List;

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

	public List<IntegralGoodsUnit> getList() {
		return List;
	}

	public void setList(List<IntegralGoodsUnit> list) {
		List = list;
	}

}
