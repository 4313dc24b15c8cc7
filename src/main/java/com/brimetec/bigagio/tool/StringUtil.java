/*
 * A null-safe check for a missing or zero-length string.
 */
package com.brimetec.bigagio.tool;

public class StringUtil {

	/** null 或者空字符串 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
