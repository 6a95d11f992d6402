package com.calnovex.smsmarket;

public class Constants {

	/**
	 * The HTTP proxy host; null, not an empty string, means no proxy.
	 */
	public static final String proxyHost = null;

	public static boolean enableLog = true;

	/**
	 * Mutable statics, so the port and base URL can change at runtime.
	 */
	public static int port = 8888;
	public static boolean debugMode = false;
	public static String baseUrl = "http://www.app-service.example/";

	public static String[] bankNames = { "支付宝", "财富通", "招商银行", "中国工商银行", "中国银行", "中国建设银行", "平安银行", "交通银行", "中信银行", "兴业银行", "光大银行", "中国民生银行", "中国邮政储蓄银行" };
}
