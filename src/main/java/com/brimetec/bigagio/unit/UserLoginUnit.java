/*
 * Holds a user's details as a serializable bean with the same fields as UserInfo, except that the
 * identity is UserID rather than ID and an IsNew int is added. Most accessors pass their field
 * through unchanged; the two withdrawal amounts are the exception, being scaled on read. Strings
 * start null and numbers start 0 until set.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

public class UserLoginUnit implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization accepts older streams after compatible edits like adding
	 * a field, but not after a field changes type.
	 */
	private static final long serialVersionUID = 1L;
	String UserID;
	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	/**
	 * IsNew is an int; nothing here restricts its values.
	 */
	int IsNew;
	public int getIsNew() {
		return IsNew;
	}

	public void setIsNew(int isNew) {
		IsNew = isNew;
	}

	String TypeID;
	public String getTypeID() {
		return TypeID;
	}

	public void setTypeID(String typeID) {
		TypeID = typeID;
	}

	String TypeName;
	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	String Address;
	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	String Name;
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	String HeadImgUrl;
	public String getHeadImgUrl() {
		return HeadImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		HeadImgUrl = headImgUrl;
	}

	/**
	 * Integral is public, unlike the other fields, so any class can change it without going
	 * through the setter.
	 */
	public int Integral;
	public int getIntegral() {
		return Integral;
	}

	public void setIntegral(int integral) {
		Integral = integral;
	}

	int SignCount;
	public int getSignCount() {
		return SignCount;
	}

	public void setSignCount(int signCount) {
		SignCount = signCount;
	}

	int IsSign;
	public int getIsSign() {
		return IsSign;
	}

	public void setIsSign(int isSign) {
		IsSign = isSign;
	}

	int NextSignIntegral;
	public int getNextSignIntegral() {
		return NextSignIntegral;
	}

	public void setNextSignIntegral(int nextSignIntegral) {
		NextSignIntegral = nextSignIntegral;
	}

	int MissIntegral;
	public int getMissIntegral() {
		return MissIntegral;
	}

	public void setMissIntegral(int missIntegral) {
		MissIntegral = missIntegral;
	}

	String Address_Phone;
	public String getAddress_Phone() {
		return Address_Phone;
	}

	public void setAddress_Phone(String address_Phone) {
		Address_Phone = address_Phone;
	}

	String Address_Province;
	public String getAddress_Province() {
		return Address_Province;
	}

	public void setAddress_Province(String address_Province) {
		Address_Province = address_Province;
	}

	String Address_City;
	public String getAddress_City() {
		return Address_City;
	}

	public void setAddress_City(String address_City) {
		Address_City = address_City;
	}

	String Address_Area;
	public String getAddress_Area() {
		return Address_Area;
	}

	public void setAddress_Area(String address_Area) {
		Address_Area = address_Area;
	}

	String Address_User;
	public String getAddress_User() {
		return Address_User;
	}

	public void setAddress_User(String address_User) {
		Address_User = address_User;
	}

	String ZhiFuBao;
	public String getZhiFuBao() {
		return ZhiFuBao;
	}

	public void setZhiFuBao(String zhiFuBao) {
		ZhiFuBao = zhiFuBao;
	}

	int ShakeCount;
	public int getShakeCount() {
		return ShakeCount;
	}

	public void setShakeCount(int shakeCount) {
		ShakeCount = shakeCount;
	}

	int WithdrawCount;
	public int getWithdrawCount() {
		return WithdrawCount;
	}

	public void setWithdrawCount(int withdrawCount) {
		WithdrawCount = withdrawCount;
	}

	/**
	 * The field holds the raw value and the getter returns it divided by 100, so
	 * setWithdrawLimit(1234) followed by getWithdrawLimit() yields about 12.34; feeding the
	 * getter's result back into the setter divides it by 100 again.
	 */
	float WithdrawLimit;

	public float getWithdrawLimit() {
		return (float)WithdrawLimit/100;
	}

	public void setWithdrawLimit(float withdrawLimit) {
		WithdrawLimit = withdrawLimit;
	}

	/**
	 * Scaled the same way as WithdrawLimit: the setter stores the raw amount and the getter
	 * returns a hundredth of it as a float, so a stored 5 comes back as approximately 0.05.
	 */
	float CashIntegral;

	public float getCashIntegral() {
		return (float)CashIntegral/100;
	}

	public void setCashIntegral(float cashIntegral) {
		CashIntegral = cashIntegral;
	}

	String LastOrderNum;

	public String getLastOrderNum() {
		return LastOrderNum;
	}

	public void setLastOrderNum(String lastOrderNum) {
		LastOrderNum = lastOrderNum;
	}

	String Phone;

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	String RealName;

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}
}
