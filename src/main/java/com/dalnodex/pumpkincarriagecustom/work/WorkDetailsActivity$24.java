/*
 * Posts a signed cancel-collect request for the current work and lets WorkDetailsActivity$24$1
 * handle the reply. The parameters and sign are sent as form body fields and are calculated the
 * same way as for collecting.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import com.dalnodex.pumpkincarriagecustom.util.Constants;
import com.dalnodex.pumpkincarriagecustom.util.HttpUtilsSingleton;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class WorkDetailsActivity$24 implements Runnable {
    final WorkDetailsActivity activity;

    WorkDetailsActivity$24(WorkDetailsActivity workDetailsActivity) {
        this.activity = workDetailsActivity;
    }

    public void run() {
        Map hashMap = new HashMap();
        hashMap.put("accessToken", activity.token);
        hashMap.put("app_id", Constants.app_id);
        hashMap.put("nonce", Constants.nonce);
        hashMap.put("timestamp", "" + System.currentTimeMillis());
        hashMap.put("workId", activity.mWorkId);
        String calSign = Utils.calSign(hashMap);
        // The buffer holds only the endpoint, so the posted URL ends with a bare ? and all data
        // goes in the body.
        StringBuffer stringBuffer = new StringBuffer("http://cli.backend.example/api/app/cli/works/cancelCollectWork?");
        RequestParams requestParams = new RequestParams();
        for (String str : (Set<String>) hashMap.keySet()) {
            requestParams.addBodyParameter(str, (String) hashMap.get(str));
        }
        // sign is added after Utils.calSign has run on the map, so it is not part of its own
        // input.
        requestParams.addBodyParameter("sign", calSign);
        HttpUtilsSingleton.getInstance().send(HttpMethod.POST, stringBuffer.toString(), requestParams, new WorkDetailsActivity$24$1(this));
    }
}
