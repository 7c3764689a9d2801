/*
 * Holds the parsed account result: one AccountModle beside the code and extra inherited from
 * BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.AccountModle;

/**
 * 解析我的账户
 */
public class AccountPasing extends BasePasing{
	private AccountModle data;

	public AccountModle getData() {
		return data;
	}

	public void setData(AccountModle data) {
		this.data = data;
	}


	
	
	

}
