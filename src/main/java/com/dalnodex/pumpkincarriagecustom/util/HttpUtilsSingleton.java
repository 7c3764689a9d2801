package com.dalnodex.pumpkincarriagecustom.util;

import com.lidroid.xutils.HttpUtils;

/**
 * One HttpUtils shared by the older screens' direct requests.
 */
public class HttpUtilsSingleton {

	private static HttpUtils httpUtils;

	public static synchronized HttpUtils getInstance() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils(10000);
		}
		return httpUtils;
	}
}
