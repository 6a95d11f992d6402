/*
 * Holds input patterns and helpers that mask or shorten display strings.
 */
package com.calnovex.smsmarket.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtils {

	public static Pattern NUMBER_PATTERN = Pattern.compile("\\d+(\\.\\d{0,2})?");
	
	/**
	 * Matches 11-digit numbers starting 13x, 15x except 154, 18x, or 170.
	 */
	public static Pattern MOBILE_PATTERN = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|170)\\d{8}$");
	
	static DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00");

	public static String maskPhone(String phone) {
		if (phone.length() == 11) {
			// Keeps the first four and last three digits: "13812345678" becomes "1381****678".
			return new StringBuilder(phone.substring(0, 4)).append("****").append(phone.substring(8)).toString();
		}
		return phone;
	}
	
	public static String truncate(String inString, int length) {
		if (length > 0) {
			if (inString.length() > length) {
				// For example ("abcdef", 3) gives "abc..."; a length of 0 or less returns the
				// input unchanged.
				return new StringBuilder(inString.substring(0, length)).append("...").toString();
			}
		}
		return inString;
	}
	
}
