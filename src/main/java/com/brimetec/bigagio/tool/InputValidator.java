/*
 * Static checks for phone numbers, email addresses and password length.
 */
package com.brimetec.bigagio.tool;

import java.util.regex.Pattern;

/**
 * 输入检查：手机号、邮箱、密码。
 */
public class InputValidator {
	/** 11 位中国大陆手机号，1 开头，第二位 3 到 9 */
	private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	public static boolean isPhoneNumber(String text) {
		return PHONE.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return EMAIL.matcher(text).matches();
	}

	/** 密码长度6-14 */
	public static boolean isValidPassword(String text) {
		return text.length() >= 6 && text.length() <= 14;
	}
}
