/*
 * Keeps a list of InterestDresserModle entries; getCode and getExtra, with their -1 default, come
 * from BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.InterestDresserModle;

import java.util.List;

/**
 * 解析关注的化妆师列表
 */
public class InterestDresserPasing extends BasePasing {
	private List<InterestDresserModle> data;

	public List<InterestDresserModle> getData() {
		return data;
	}

	public void setData(List<InterestDresserModle> data) {
		this.data = data;
	}
	

}
