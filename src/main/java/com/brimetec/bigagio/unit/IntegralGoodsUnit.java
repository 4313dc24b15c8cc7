/*
 * Describes one goods item offered for points exchange. Price, end time and sell count are
 * strings, while IsZhiFuBao and IsPhone are int flags. All fields are private, so access goes
 * through the getters and setters.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 积分兑换的商品model
 */
public class IntegralGoodsUnit implements Serializable{

    private static final long serialVersionUID = 1L;
    private String ID;
    private String Title;
    private String ImageUrl;
    private String Detail;
    /**
     * Kept as text, unlike the float Price of GoodsUnit1, so it has to be parsed before any
     * arithmetic.
     */
    private String Price;
    /**
     * These int flags read 0 when never set, and the class gives no meaning to any value.
     */
    private int IsZhiFuBao;
    private int IsPhone;
    private String EndTime;
    private String SellCount;
    
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getSellCount() {
		return SellCount;
	}
	public void setSellCount(String sellCount) {
		SellCount = sellCount;
	}
    public int getIsZhiFuBao() {
        return IsZhiFuBao;
    }
    public void setIsZhiFuBao(int isZhiFuBao) {
        IsZhiFuBao = isZhiFuBao;
    }
    public int getIsPhone() {
        return IsPhone;
    }
    public void setIsPhone(int isPhone) {
        IsPhone = isPhone;
    }
	
	
    

}
