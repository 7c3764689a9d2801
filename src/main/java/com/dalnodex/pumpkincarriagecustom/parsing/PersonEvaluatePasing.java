/*
 * Holds a single PersonEvaluateModel, not a list, beside the code and extra inherited from
 * BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.PersonEvaluateModel;

/**
 * 解析个人评价
 */
public class PersonEvaluatePasing extends BasePasing {
	private PersonEvaluateModel data;

	public PersonEvaluateModel getData() {
		return data;
	}

	public void setData(PersonEvaluateModel data) {
		this.data = data;
	}

}
