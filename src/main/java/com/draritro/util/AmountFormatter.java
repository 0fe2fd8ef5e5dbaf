package com.draritro.util;

/**
 * 金额与收益率的分段显示："8.50" 分为 "8" 与 ".50"。
 */
public class AmountFormatter {

	/**
	 * 小数点前的部分；没有小数点时为整个值。
	 */
	public static String getIntegerPart(String amount) {
		int dot = amount.indexOf('.');
		return dot < 0 ? amount : amount.substring(0, dot);
	}

	/**
	 * 从小数点起的部分；没有小数点时为 ""。
	 */
	public static String getDecimalPart(String amount) {
		int dot = amount.indexOf('.');
		return dot < 0 ? "" : amount.substring(dot);
	}
}
