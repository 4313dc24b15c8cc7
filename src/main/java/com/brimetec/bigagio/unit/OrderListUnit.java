package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 一页订单
 */
public class OrderListUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	int Page;// 当前页
	int Totalpage;// 总页数
	int Count;// 总条数
	List<OrderUnit> List;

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

	public List<OrderUnit> getList() {
		return List;
	}

	public void setList(List<OrderUnit> list) {
		List = list;
	}

}
