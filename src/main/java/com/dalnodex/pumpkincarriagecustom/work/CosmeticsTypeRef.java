package com.dalnodex.pumpkincarriagecustom.work;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class CosmeticsTypeRef extends TypeReference<List<Map<String, Object>>> {
	
	WorkDetailsActivity activity;
	public CosmeticsTypeRef(WorkDetailsActivity activity) {
		this.activity = activity;
	}
}
