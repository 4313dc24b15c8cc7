/*
 * Holds one rebate order's fields for passing around and serializing: an order number, info text,
 * price, order state, image URL, create time and BackIntegral value, each read and written through
 * a plain getter and setter with no checks.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

public class RebateOrderUnit implements  Serializable{
    private static final long serialVersionUID = 1L;
    String OrderNum;
    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }
    String Info;
    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    /**
     * Price and BackIntegral are floats, so decimal amounts such as 0.1 are kept only
     * approximately.
     */
    float Price;
    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    String OrderState;
    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    String ImageUrl;
    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Kept as text; nothing here parses or checks it.
     */
    String CreateTime;
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public float getBackIntegral() {
        return BackIntegral;
    }

    public void setBackIntegral(float backIntegral) {
        BackIntegral = backIntegral;
    }

    float BackIntegral;
}
