/*
 * Adds brand icon, name and ID strings to the goods fields inherited from GoodsUnit1, so one
 * object carries both a product and its brand. An instance can be passed anywhere a GoodsUnit1 is
 * expected.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

public class BrandGoodsUnit extends GoodsUnit1 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String BrandIcon;
	private String BrandName;
	private String BrandID;//id

	public String getBrandIcon() {
		return BrandIcon;
	}

	public void setBrandIcon(String brandIcon) {
		BrandIcon = brandIcon;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getBrandID() {
		return BrandID;
	}

	public void setBrandID(String brandID) {
		BrandID = brandID;
	}

}
