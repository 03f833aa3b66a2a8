package com.nornenix.util;

/**
 * Static string checks. isEmpty is true for null or ""; isBlank also counts a string of
 * whitespace only as blank.
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isNullOrEmpty(String str) {
		return isEmpty(str);
	}

	public static boolean isBlank(String str) {
		// trim() strips only chars up to U+0020; a full-width space is not blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 手机号：11位数字，以1开头
	 */
	public static boolean isMobileNumber(String str) {
		// The whole string must match: "13800000000" passes, with a leading "+" it fails.
		return str != null && str.matches("1\\d{10}");
	}

	public static boolean isValidPhoneNumber(String str) {
		return isMobileNumber(str);
	}
}
