/*
 * Holds one order: ID, order number, a commodity ID, image, title, integer price, creation and
 * update times, user message, address, status and remark. Every field except the price is a
 * string, stored and returned exactly as given.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 订单信息
 * 
 */
public class OrderUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	String ID;// ID
	String OrderNum;// 订单流水号
	String MyCommodityID;
	String ImageUrl;// 商品图片
	String Title;// 名称
	/**
	 * An int, so a price with a fractional part cannot be held here.
	 */
	int Price;// 价格
	String CreateTime;// 创建时间
	String UpdateTime;// 更改时间
	String UserMsg;// 用户附加信息
	String Address;// 邮寄地址
	/**
	 * The listed statuses are not enforced: any string, or null, may be stored, so code that
	 * branches on this field has to handle unlisted values.
	 */
	String Status;// 订单状态(Confirming:确认中 Exchanged:已兑换 Cancel:已取消 Freeze:已冻结
					// Sent:已邮寄 Alipay:支付宝 WeChat:微信 Mall:商城 SubmitFailed:提交失败
					// Unsend:未邮寄)
	String Remark;//备注
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getMyCommodityID() {
        return MyCommodityID;
    }
    public void setMyCommodityID(String myCommodityID) {
        MyCommodityID = myCommodityID;
    }
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
    public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getPrice() {
		return Price;
	}
	public void setPrice(int price) {
		Price = price;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getUserMsg() {
		return UserMsg;
	}
	public void setUserMsg(String userMsg) {
		UserMsg = userMsg;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	
	/**
	 * Static accessor for the serialization version, which is 1. Changing serialVersionUID makes
	 * orders serialized earlier fail to load.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    public String getOrderNum() {
        return OrderNum;
    }
    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }
    public String getRemark() {
        return Remark;
    }
    public void setRemark(String remark) {
        Remark = remark;
    }
	
	
}
