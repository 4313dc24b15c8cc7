/*
 * Describes a mid-size goods item: title, image, float prices and discount, string post flags, a
 * score, comment and praise counts, and two lists for comment tags and grouped comments. It has no
 * ID field, so this object alone cannot be matched back to a goods record.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.List;

/**
 * 中等情况的商品item,如每日新款、积分兑换的item
 */
public class MiddleGoodsUnit implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These fields are package-private, so classes in this package can read or set them without
     * the accessors.
     */
    String Title;// 标题
    String ImageUrl;// 主图
    float Price;// 售价
    float OriginalPrice;// 原价
    float Discount;// 折扣
    String IsFreePost;// 是否包邮
    String IsPostInsurance;// 是否保险邮寄
    /**
     * Float fields read 0.0 and int counts read 0 when never set, so an unset value looks the same
     * as a real zero.
     */
    float Score;// 评分
    int CommentCount;// 评论人数
    int PraiseCount;// 点赞数
    /**
     * Both comment lists are null until set, and the getters return the stored reference, so a
     * caller that edits a returned list changes this object's list.
     */
    List<MiddleGoodsComments> Comments;// 评论标签
    List<MiddleGoodsPieComments> CommentGroups;// 分组评论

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

    public String getIsFreePost() {
        return IsFreePost;
    }

    public void setIsFreePost(String isFreePost) {
        IsFreePost = isFreePost;
    }

    public String getIsPostInsurance() {
        return IsPostInsurance;
    }

    public void setIsPostInsurance(String isPostInsurance) {
        IsPostInsurance = isPostInsurance;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public List<MiddleGoodsComments> getComments() {
        return Comments;
    }

    public void setComments(List<MiddleGoodsComments> comments) {
        Comments = comments;
    }

    public List<MiddleGoodsPieComments> getCommentGroups() {
        return CommentGroups;
    }

    public void setCommentGroups(List<MiddleGoodsPieComments> commentGroups) {
        CommentGroups = commentGroups;
    }

}
