package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.TimeModel;

import java.util.List;

/**
 * 解析化妆师可预约的时间段: one TimeModel per day.
 */
public class TimeParsing extends BasePasing {
	private List<TimeModel> data;

	public List<TimeModel> getData() {
		return data;
	}

	public void setData(List<TimeModel> data) {
		this.data = data;
	}
}
