/*
 * One serializable page of red packets: the current page, the total page count, the total item
 * count and this page's packets.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 一页红包
 */
public class HongbaoListUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	int Page;// 当前页
	int Totalpage;// 总页数
	int Count;// 总条数
	/**
	 * Holds only this page's packets, so its size can be smaller than Count.
	 */
	List<HongbaoUnit> List;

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

	public List<HongbaoUnit> getList() {
		return List;
	}

	public void setList(List<HongbaoUnit> list) {
		List = list;
	}

}
