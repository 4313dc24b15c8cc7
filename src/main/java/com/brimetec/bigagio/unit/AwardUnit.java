/*
 * Holds one sign-in reward snapshot as five int values: points, sign-in count, a sign-in flag,
 * points for the next sign-in and missed points. There is no no-argument constructor, so every
 * instance starts with all five values, and the setters can change them later.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 签到积分
 * 
 */
public class AwardUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	private int Integral;
	private int SignCount;
	private int IsSign;
	private int NextSignIntegral;
	private int MissIntegral;

	/**
	 * Parameter order differs from field order, with isSign second and signCount fourth. All five
	 * are int, so swapping two arguments still compiles and silently stores the wrong values.
	 */
	public AwardUnit(int integral, int isSign, int nextSignIntegral, int signCount, int missIntegral) {
		this.Integral = integral;
		this.SignCount = signCount;
		this.IsSign=isSign;
		this.NextSignIntegral=nextSignIntegral;
		this.MissIntegral=missIntegral;
	}

	public int getIntegral() {
		return Integral;
	}

	public void setIntegral(int integral) {
		Integral = integral;
	}

	public int getSignCount() {
		return SignCount;
	}

	public void setSignCount(int signCount) {
		SignCount = signCount;
	}

	/**
	 * 是否签到
	 */
	public int getIsSign() {
		return IsSign;
	}

	public void setIsSign(int isSign) {
		IsSign = isSign;
	}

	public int getNextSignIntegral() {
		return NextSignIntegral;
	}

	public void setNextSignIntegral(int nextSignIntegral) {
		NextSignIntegral = nextSignIntegral;
	}

	public int getMissIntegral() {
		return MissIntegral;
	}

	public void setMissIntegral(int missIntegral) {
		MissIntegral = missIntegral;
	}

}
