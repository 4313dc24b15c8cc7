/*
 * Wraps a GoodsUnit1 with a checked flag for selection in a favourites list.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 收藏
 * 
 */
public class FavouritesItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private GoodsUnit1 goodsUnit;
	/**
	 * Starts false, so a new item stays unselected until setChecked(true) is called.
	 */
	private boolean checked=false;
	

	/**
	 * Keeps the reference it is given, so later changes to that goods object show through this
	 * item.
	 */
	public FavouritesItem(GoodsUnit1 goodsUnit) {
		this.goodsUnit = goodsUnit;
	}
	
	public GoodsUnit1 getGoodsUnit() {
		return goodsUnit;
	}
	
	public void setGoodsUnit(GoodsUnit1 goodsUnit) {
		this.goodsUnit = goodsUnit;
	}
	
	/**
	 * 是否选择
	 */
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	

}
