/*
 * Serializable home page data from one reply: goods with their total page count, carousel ads,
 * extra ads and categories, each kept in its own list.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：商品、轮播广告、扩展广告和分类
 */
public class IndexUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	int Totalpage;// 商品总页数
	List<GoodsUnit1> List;// 首页商品
	/**
	 * The carousel and the middle and bottom ads share the IndexHeaderGunUnit type; only the field
	 * tells them apart.
	 */
	List<IndexHeaderGunUnit> ActivityList;// 轮播广告
	List<IndexHeaderGunUnit> ExtendActivityList;// 中部和底部广告
	/**
	 * Categories use IndexHeaderTypeUnit, a different type from the ad entries.
	 */
	List<IndexHeaderTypeUnit> TypeList;// 分类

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

	public List<IndexHeaderGunUnit> getActivityList() {
		return ActivityList;
	}

	public void setActivityList(List<IndexHeaderGunUnit> activityList) {
		ActivityList = activityList;
	}

	public List<IndexHeaderGunUnit> getExtendActivityList() {
		return ExtendActivityList;
	}

	public void setExtendActivityList(List<IndexHeaderGunUnit> extendActivityList) {
		ExtendActivityList = extendActivityList;
	}

	public List<IndexHeaderTypeUnit> getTypeList() {
		return TypeList;
	}

	public void setTypeList(List<IndexHeaderTypeUnit> typeList) {
		TypeList = typeList;
	}

}
