/*
 * Carries a ShakeCount and a Value as two serializable ints with plain accessors; both read 0
 * until set.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

public class ShakeResultUnit implements Serializable {
	private static final long serialVersionUID = 1L;
	int ShakeCount;
	public int getShakeCount() {
		return ShakeCount;
	}

	public void setShakeCount(int shakeCount) {
		ShakeCount = shakeCount;
	}

	int Value;
	public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		Value = value;
	}
}
