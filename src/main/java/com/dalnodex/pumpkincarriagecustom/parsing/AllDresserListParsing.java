/*
 * Carries a list of AllDresserListModel entries alongside the result code and extra text inherited
 * from BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.AllDresserListModel;

import java.util.List;

/**
 * 解析全部化妆师列表
 */
public class AllDresserListParsing extends BasePasing {
	/**
	 * Stays null until setData is called.
	 */
	private List<AllDresserListModel> data;

	public List<AllDresserListModel> getData() {
		return data;
	}

	public void setData(List<AllDresserListModel> data) {
		this.data = data;
	}



}
