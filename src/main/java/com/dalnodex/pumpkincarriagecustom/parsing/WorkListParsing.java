/*
 * Keeps a list of WorkListModel entries together with the result code and extra text inherited
 * from BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.WorkListModel;

import java.util.List;

/**
 * 解析作品列表
 */
public class WorkListParsing extends BasePasing {
	private List<WorkListModel> data;

	public List<WorkListModel> getData() {
		return data;
	}

	public void setData(List<WorkListModel> data) {
		this.data = data;
	}

	

}
