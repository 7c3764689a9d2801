/*
 * Holds one SubscribeDetailsModel, not a list, beside the code and extra text inherited from
 * BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.SubscribeDetailsModel;

/**
 * 解析预约详情
 */
public class SubscribeDetailsPasing extends BasePasing{
private SubscribeDetailsModel data;

public SubscribeDetailsModel getData() {
	return data;
}

public void setData(SubscribeDetailsModel data) {
	this.data = data;
}
	

}
