package com.dalnodex.pumpkincarriagecustom.util;

/**
 * Values every request of the older layer sends with its sign.
 */
public class Constants {
	/** 应用 id */
	public static final String app_id = "1";
	/** 随机串 */
	public static final String nonce = "zallazo";
}
