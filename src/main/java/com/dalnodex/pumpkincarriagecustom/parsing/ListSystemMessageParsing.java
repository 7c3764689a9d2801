/*
 * Holds a list of ListSystemMessageModel entries next to the result code and extra text inherited
 * from BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.ListSystemMessageModel;

import java.util.List;

/**
 * 解析系统消息
 */
public class ListSystemMessageParsing extends BasePasing {
	private List<ListSystemMessageModel> data;

	public List<ListSystemMessageModel> getData() {
		return data;
	}

	public void setData(List<ListSystemMessageModel> data) {
		this.data = data;
	}

}
