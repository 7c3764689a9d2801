/*
 * Builds a signed GET request for one work's full details and sends it through the shared
 * HttpUtils instance, with WorksDetailCallBack receiving the reply. The query carries the access
 * token, app id, nonce, current-millisecond timestamp and workId. Utils.calSign computes a
 * signature over exactly those parameters, and that signature is appended last.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import com.dalnodex.pumpkincarriagecustom.util.Constants;
import com.dalnodex.pumpkincarriagecustom.util.HttpUtilsSingleton;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.Map;

class WorksDetailRunnable implements Runnable{
	
	WorkDetailsActivity activity;
	public WorksDetailRunnable(WorkDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		HttpUtils httpUtils = HttpUtilsSingleton.getInstance();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("accessToken", activity.token);
		paramsMap.put("app_id", Constants.app_id);
		paramsMap.put("nonce", Constants.nonce);
		paramsMap.put("timestamp", System.currentTimeMillis()+"");
		paramsMap.put("workId", activity.mWorkId);

		
		
		// The signature covers the same map that fills the query, so any parameter added after
		// this line would not be signed.
		String sign = Utils.calSign(paramsMap);
		StringBuffer URL = new StringBuffer("http://app.example/app/cli/works/getWorksDetail?");
		// HashMap iteration order is unspecified, so the query parameter order may vary between
		// calls. The trailing '&' on each pair lets sign follow directly.
		for (String key : paramsMap.keySet()) {
			URL.append(key + "=" + paramsMap.get(key)+"&");
		}
		URL=URL.append("sign=" + sign);
	
		httpUtils.send(HttpMethod.GET, URL.toString(), new WorksDetailCallBack(this));
	}
}
