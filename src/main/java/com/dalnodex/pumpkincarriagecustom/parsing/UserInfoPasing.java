/*
 * Holds one UserModle plus the result code and extra inherited from BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.UserModle;

/**
 * 解析用户信息
 */
public class UserInfoPasing extends BasePasing{
private UserModle data;

public UserModle getData() {
	return data;
}

public void setData(UserModle data) {
	this.data = data;
}


}
