package com.dalnodex.pumpkincarriagecustom.work;

import com.alibaba.fastjson.d;

import java.util.List;
import java.util.Map;

class CosmeticsTypeRef extends d<List<Map<String, Object>>> {
	
	WorkDetailsActivity activity;
	public CosmeticsTypeRef(WorkDetailsActivity activity) {
		this.activity = activity;
	}
}
