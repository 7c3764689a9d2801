/*
 * Cancels a like. run builds the same signed GET query as the praise request, from the activity
 * token, the app constants, the current time and workId, but against cancelPraiseWork. The
 * response goes to WorkDetailsActivity$27$1, which reports to the activity's cancelPraiseWork
 * handler.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import com.dalnodex.pumpkincarriagecustom.util.Constants;
import com.dalnodex.pumpkincarriagecustom.util.HttpUtilsSingleton;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.Map;

class WorkDetailsActivity$27 implements Runnable {
	final WorkDetailsActivity activity;
	final String workId;

	WorkDetailsActivity$27(WorkDetailsActivity activity, String workId) {
		this.activity = activity;
		this.workId = workId;
	}

	@Override
	public void run() {
		final Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("accessToken", activity.token);
		paramsMap.put("app_id", Constants.app_id);
		paramsMap.put("nonce", Constants.nonce);
		paramsMap.put("timestamp", System.currentTimeMillis() + "");
		// Appending "" turns a null workId into the text "null" instead of storing a null value in
		// the map.
		paramsMap.put("workId", workId + "");
		String cliSign = Utils.calSign(paramsMap);
		StringBuffer urlbuf = new StringBuffer("http://api.example/app/cli/works/cancelPraiseWork?");
		for (String key : paramsMap.keySet()) {
			urlbuf.append(key + "=" + paramsMap.get(key) + "&");
		}
		urlbuf.append("sign=" + cliSign);
		HttpUtilsSingleton.getInstance().send(HttpMethod.GET, urlbuf.toString(), new WorkDetailsActivity$27$1(this));
	}
}
