/*
 * Holds a list of ReservationModle entries together with the result code and extra inherited from
 * BasePasing.
 */
package com.dalnodex.pumpkincarriagecustom.parsing;

import com.dalnodex.pumpkincarriagecustom.model.ReservationModle;

import java.util.List;

/**
 * 解析我的预约
 */
public class ReservationPasing extends BasePasing{
private List<ReservationModle> data;

public List<ReservationModle> getData() {
	return data;
}

public void setData(List<ReservationModle> data) {
	this.data = data;
}
	

}
