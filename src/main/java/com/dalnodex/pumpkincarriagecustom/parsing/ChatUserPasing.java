/*
 * Pairs a list of ChatUsersInfoModle entries with the code and extra text inherited from
 * BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import cn.com.zallazo.nguser.gson.model.ChatUsersInfoModle;

import java.util.List;

public class ChatUserPasing extends BasePasing {

	private List<ChatUsersInfoModle> data;
	
	public List<ChatUsersInfoModle> getData() {
		return data;
	}

	public void setData(List<ChatUsersInfoModle> data) {
		this.data = data;
	}

}
