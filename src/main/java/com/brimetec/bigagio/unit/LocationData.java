/*
 * A serializable entry that declares no fields of its own, only its version id.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;

/**
 * 地址列表中的一项（LocationListData）
 */
public class LocationData implements Serializable {
	private static final long serialVersionUID = 1L;
}
