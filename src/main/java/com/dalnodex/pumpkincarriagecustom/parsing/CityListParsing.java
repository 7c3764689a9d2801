/*
 * Holds a list of CityListModel entries beside the result code and extra inherited from
 * BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import cn.com.zallazo.nguser.gson.model.CityListModel;

import java.util.List;

/**
 * 解析城市列表
 */
public class CityListParsing extends BasePasing{
private List<CityListModel> data;

public List<CityListModel> getData() {
	return data;
}

public void setData(List<CityListModel> data) {
	this.data = data;
}
	

}
