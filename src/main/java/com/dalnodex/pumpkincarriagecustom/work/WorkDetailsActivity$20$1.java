/*
 * Receives the evaluation-count reply, reads data.count as an int and posts it to the activity's
 * evaluationCount handler with what 3, so the update runs on that handler's thread. Failed
 * requests are ignored and send nothing.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WorkDetailsActivity$20$1 extends RequestCallBack<String> {
    final WorkDetailsActivity$20 task;

    WorkDetailsActivity$20$1(WorkDetailsActivity$20 workDetailsActivity$20) {
        this.task = workDetailsActivity$20;
    }

    public void onFailure(HttpException httpException, String str) {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        // A missing data object, a missing count or malformed JSON throws inside the try and is
        // only printed, so no message goes out.
        try {
            JSONObject object = JSON.parseObject(responseInfo.result).getJSONObject("data");
            int num = object.getObject("count", Integer.TYPE);

            Message message = this.task.activity.evaluationCount.obtainMessage();
            message.obj = num;
            message.what = 3;
            this.task.activity.evaluationCount.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
