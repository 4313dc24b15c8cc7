/*
 * Describes one product for a waterfall picture wall by extending BaseWaterFallImageItem. Prices
 * and discount are floats, flags such as free post, promotion, collection and post insurance are
 * strings, and start and end times are unparsed strings. The fields are package-private, so other
 * classes in this package can read them directly. BrandGoodsUnit extends this class, and
 * FavouritesItem wraps it.
 */
package com.brimetec.bigagio.unit;

import com.landetro.views.picturewall.BaseWaterFallImageItem;

import java.io.Serializable;

/**
 * 商品信息
 * 
 */
public class GoodsUnit1 extends BaseWaterFallImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	String ID;
	String ImageUrl;// 图片链接
	float Price;// 售价
	float OriginalPrice;// 原价
	float Discount;// 折扣
	String Title;// 标题
	String IsFreePost;// 是否包邮
	String SourceType;// 来源
	String Url;// 原商品详情页链接
	String StartTime;// 开始时间
	String EndTime;// 结束时间
	String IsPromotion;// 是否促销时间
	/**
	 * Starts as the string "0" rather than null, so a new item already has a collection value. The
	 * other string flags stay null until they are set.
	 */
	String IsCollection = "0";// 是否收藏
	int SellCount;// 交易人数
	String Detail;// 商品描述
	float AspectRatio;// 宽高比
	/**
	 * Points granted with the item. As an int, it reads 0 when it was never set.
	 */
	int Integral;//赠送积分
	String IsPostInsurance;// 是否保险邮寄

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public float getPrice() {
		return Price;
	}

	public void setPrice(float price) {
		Price = price;
	}

	public float getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(float originalPrice) {
		OriginalPrice = originalPrice;
	}

	public float getDiscount() {
		return Discount;
	}

	public void setDiscount(float discount) {
		Discount = discount;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getIsFreePost() {
		return IsFreePost;
	}

	public void setIsFreePost(String isFreePost) {
		IsFreePost = isFreePost;
	}

	public String getSourceType() {
		return SourceType;
	}

	public void setSourceType(String sourceType) {
		SourceType = sourceType;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getIsPromotion() {
		return IsPromotion;
	}

	public void setIsPromotion(String isPromotion) {
		IsPromotion = isPromotion;
	}

	/**
	 * 是否收藏
	 * 
	 * @return 收藏标记，默认"0"
	 */
	public String getIsCollection() {
		return IsCollection;
	}

	public void setIsCollection(String isCollection) {
		IsCollection = isCollection;
	}

	public int getSellCount() {
		return SellCount;
	}

	public void setSellCount(int sellCount) {
		SellCount = sellCount;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public float getAspectRatio() {
		return AspectRatio;
	}

	public void setAspectRatio(float aspectRatio) {
		AspectRatio = aspectRatio;
	}

	public String getIsPostInsurance() {
		return IsPostInsurance;
	}

	public void setIsPostInsurance(String isPostInsurance) {
		IsPostInsurance = isPostInsurance;
	}

	/**
	 * Both image size overrides return 0 whatever AspectRatio or ImageUrl hold. This class
	 * therefore reports zero width and height through the BaseWaterFallImageItem contract, and
	 * AspectRatio is a separate value these methods do not read.
	 */
	@Override
	public int getImageHeight() {
		return 0;
	}

	@Override
	public int getImageWidth() {
		return 0;
	}

	public int getIntegral() {
		return Integral;
	}

	public void setIntegral(int integral) {
		Integral = integral;
	}

}
