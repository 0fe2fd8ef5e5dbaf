package com.draritro.common.net.config;

/**
 * 应用配置：商户号、校验密钥与服务器地址。默认指向本机的替身服务器，测试可改为其实际端口。
 */
public class AppConfig {

	/** 商户号 */
	public static String merId = "880001";
	/** 校验密钥，参与每个请求的 chkValue 摘要 */
	public static String signKey = "DRT2015SIGNKEY";
	/** 服务器地址，交易码直接拼接在其后 */
	public static String serverUrl = "http://127.0.0.1:8090/wallet/";
	/** 消息中心第一个tab的页面 */
	public static String messageTab1Url = "http://127.0.0.1:8090/page/notice.html";
	/** 消息中心第二个tab的页面 */
	public static String messageTab2Url = "http://127.0.0.1:8090/page/activity.html";

}
