/*
 * Holds a user's profile as plain serializable fields: type, identity and names, address parts,
 * sign-in counters, ShakeCount, withdrawal counters and amounts, last order number and phone.
 * Every accessor reads or writes its field unchanged, with no checks, so strings start null and
 * numbers start 0. The fields are package-private, so classes in this package can also set them
 * directly.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * A fixed serialVersionUID lets instances written earlier still deserialize after compatible
	 * changes such as an added field; changing a field's type still breaks reading them back.
	 */
	private static final long serialVersionUID = 1L;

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

	String ID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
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
	 * Integral is an int here, while RebateOrderUnit's BackIntegral is a float, so storing their
	 * sum back here needs a narrowing cast, which drops the fraction.
	 */
	int Integral;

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

	/**
	 * IsSign is an int, not a boolean; nothing here limits it to 0 or 1.
	 */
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

	/**
	 * The Address_ fields are separate from the single Address string; nothing here keeps them in
	 * step.
	 */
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

	int ShakeCount;

	public int getShakeCount() {
		return ShakeCount;
	}

	public void setShakeCount(int shakeCount) {
		ShakeCount = shakeCount;
	}

	String ZhiFuBao;

	public String getZhiFuBao() {
		return ZhiFuBao;
	}

	public void setZhiFuBao(String zhiFuBao) {
		ZhiFuBao = zhiFuBao;
	}

	int WithdrawCount;

	public int getWithdrawCount() {
		return WithdrawCount;
	}

	public void setWithdrawCount(int withdrawCount) {
		WithdrawCount = withdrawCount;
	}

	/**
	 * WithdrawLimit and CashIntegral come back exactly as stored, while UserLoginUnit divides its
	 * copies by 100 on read; passing UserLoginUnit's getter result into this setter therefore
	 * carries the divided amount, so a raw 1234 arrives here as about 12.34.
	 */
	float WithdrawLimit;

	public float getWithdrawLimit() {
		return WithdrawLimit;
	}

	public void setWithdrawLimit(float withdrawLimit) {
		WithdrawLimit = withdrawLimit;
	}

	float CashIntegral;

	public float getCashIntegral() {
		return CashIntegral;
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
