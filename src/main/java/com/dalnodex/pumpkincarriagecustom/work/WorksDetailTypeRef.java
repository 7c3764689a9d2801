/*
 * Subclasses fastjson's TypeReference so that parseObject builds a Map<String, Object> from its
 * captured type argument. The callBack field is only stored.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class WorksDetailTypeRef extends TypeReference<Map<String, Object>> {
	
	WorksDetailCallBack callBack;
	public WorksDetailTypeRef(WorksDetailCallBack callBack) {
		this.callBack = callBack;
	}
}
