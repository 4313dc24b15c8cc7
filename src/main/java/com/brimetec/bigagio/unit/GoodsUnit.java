/*
 * Holds display data for one goods item: current price, original price, discount and title as
 * strings, plus an int logo value. Prices are kept as text, so nothing here does arithmetic or
 * formatting, and callers get back exactly what was set.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 商品信息
 * 
 */
public class GoodsUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nowPrice;
	private String originPrice;
	private String goodsDiscount;
	private String goodsTitle;
	/**
	 * Unlike the string fields, this is an int, so it reads 0 rather than null when it was never
	 * set.
	 */
	private int goodsLogoLink;

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	public String getGoodsDiscount() {
		return goodsDiscount;
	}

	public void setGoodsDiscount(String goodsDiscount) {
		this.goodsDiscount = goodsDiscount;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public int getGoodsLogoLink() {
		return goodsLogoLink;
	}

	public void setGoodsLogoLink(int goodsLogoLink) {
		this.goodsLogoLink = goodsLogoLink;
	}

}
