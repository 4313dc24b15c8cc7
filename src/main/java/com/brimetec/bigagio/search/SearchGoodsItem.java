/*
 * Plain data holder for one goods entry of the search history, matching the goods table column for
 * column. SearchDbHelper fills it from a cursor in loadGoodsHistory and writes every field back in
 * insertGoods. Numeric fields are primitives, so an unset one reads 0 and is stored as 0, while
 * text fields stay null until set and are stored as NULL. Flag-like fields and times are kept as
 * strings, matching their text columns.
 */
package com.brimetec.bigagio.search;

public class SearchGoodsItem {
    /**
     * Stored in the float price column.
     */
    private float price;
    private String url;
    private String title;
    private String imgUrl;
    private float originPrice;
    private float discount;
    /**
     * Kept as text and never parsed here.
     */
    private String goodsId;
    /**
     * Text flag, written and read back exactly as given.
     */
    private String promotion;
    private String collection;
    /**
     * Start and end times stay strings; nothing here parses or compares them.
     */
    private String endTime;
    private String sourceType;
    private String freePost;
    private String startTime;
    /**
     * Maps to the integer column read with getInt.
     */
    private int sellCount;
    private String detail;
    /**
     * Float column, 0 when never set.
     */
    private float aspectRatio;

    public float getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String type) {
        this.sourceType = type;
    }

    public String getFreePost() {
        return freePost;
    }

    public void setFreePost(String freePost) {
        this.freePost = freePost;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
