/*
 * Wraps an address map, from string keys to lists of LocationData, inside a nested Result. Each
 * read method substitutes an empty object when a level is null, so these getters never return
 * null.
 */
package com.brimetec.bigagio.unit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址列表信息
 * 
 */
public class LocationListData implements Serializable {
	private static final long serialVersionUID = 1L;

	private Result result;

	public void setResult(Result result) {
		this.result = result;
	}

	public Result getResult() {
		// The fallback Result is created on each call and never stored, so setting an address on
		// it leaves this object unchanged.
		return result != null ? result : new Result();
	}

	public Map<String, List<LocationData>> getResultAddress() {
		return result != null && result.address != null ? result.address
				: new HashMap<String, List<LocationData>>();
	}

	/**
	 * Non-static inner class: each Result holds a reference to its enclosing LocationListData, and
	 * that object is written too when a Result is serialized.
	 */
	public class Result implements Serializable {
		private static final long serialVersionUID = 1L;

		private Map<String, List<LocationData>> address;

		public void setAddress(Map<String, List<LocationData>> address) {
			this.address = address;
		}

		public Map<String, List<LocationData>> getAddress(){
			return address != null?address: new HashMap<String, List<LocationData>>();
		}
	}
}
