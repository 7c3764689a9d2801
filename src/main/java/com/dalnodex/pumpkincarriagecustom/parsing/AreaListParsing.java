/*
 * Holds a list of AreaListModel entries together with the code and extra inherited from
 * BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import cn.com.zallazo.nguser.gson.model.AreaListModel;

import java.util.List;

/**
 * 解析区域列表
 */
public class AreaListParsing extends BasePasing{
	private List<AreaListModel> data;

	public List<AreaListModel> getData() {
		return data;
	}

	public void setData(List<AreaListModel> data) {
		this.data = data;
	}
	

}
