/*
 * Groups two lists for a brand screen: brand tab groups and a first list of brand goods. Both
 * start null and are only filled through the setters, so readers must allow for a null list.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

public class BrandCategoryUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BrandTabUnit> GroupList;
	private List<BrandGoodsUnit> FirstBrandList;

	public List<BrandTabUnit> getGroupList() {
		return GroupList;
	}

	public void setGroupList(List<BrandTabUnit> groupList) {
		GroupList = groupList;
	}

	public List<BrandGoodsUnit> getFirstBrandList() {
		return FirstBrandList;
	}

	public void setFirstBrandList(List<BrandGoodsUnit> firstBrandList) {
		FirstBrandList = firstBrandList;
	}

}
