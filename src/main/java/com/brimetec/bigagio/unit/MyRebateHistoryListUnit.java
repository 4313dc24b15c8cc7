/*
 * One serializable page of orders waiting to be bound: the current page, the total page count, the
 * total item count and this page's orders.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 一页待绑定订单
 */
public class MyRebateHistoryListUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	int Page;// 当前页
	int Totalpage;// 总页数
	int Count;// 总条数
	/**
	 * Holds only this page's orders, so its size can be smaller than Count.
	 */
	List<RebateOrderHistoryUnit> List;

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

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<RebateOrderHistoryUnit> getList() {
		return List;
	}

	public void setList(List<RebateOrderHistoryUnit> list) {
		List = list;
	}

}
