package com.draritro.util;

/**
 * 手机号校验。
 */
public class PhoneUtils {

	/**
	 * 11位数字且以1开头为有效手机号。
	 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}
}
