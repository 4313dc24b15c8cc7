/*
 * Holds one rebate order history row: an order number, a creation time and a binding flag, all
 * kept as the strings given.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 返现记录 Alipay：支付宝 WeChat：微信 Exchanged：已兑换 IntegralExchange：积分兑换
 * 
 */
public class RebateOrderHistoryUnit implements Serializable {
    private static final long serialVersionUID = 1L;
    String AliOrderNum;
    String CreateTime;//下单时间
    /**
     * Starts with a lowercase letter, unlike the other two fields, while its accessors are still
     * named getIsBind and setIsBind.
     */
    String isBind;
    
    public String getAliOrderNum() {
        return AliOrderNum;
    }
    public void setAliOrderNum(String aliOrderNum) {
        AliOrderNum = aliOrderNum;
    }
    public String getCreateTime() {
        return CreateTime;
    }
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
    public String getIsBind() {
        return isBind;
    }
    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }
}
