/*
 * Base holding the result code and extra text shared by the response holder classes.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import android.text.TextUtils;

/**
 * 公共的
 */
public class BasePasing {

	private String code;
	private String extra;

	/**
	 * A null or empty code gives -1; non-numeric text makes parseInt throw NumberFormatException.
	 */
	public int getCode() {
		if (!TextUtils.isEmpty(code)) {
			return Integer.parseInt(code);
		}
		return -1;
	}
	public String getExtra() {
		return extra;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}

}
