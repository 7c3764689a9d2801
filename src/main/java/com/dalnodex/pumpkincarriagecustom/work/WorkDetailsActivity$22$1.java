/*
 * Parses the evaluation-list reply and posts the resulting list of maps to the activity's
 * listWorkEvaluation handler with what 5. Failed requests are ignored.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class WorkDetailsActivity$22$1 extends RequestCallBack<String> {
    final WorkDetailsActivity$22 task;

    WorkDetailsActivity$22$1(WorkDetailsActivity$22 workDetailsActivity$22) {
        this.task = workDetailsActivity$22;
    }

    public void onFailure(HttpException httpException, String str) {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        Object data = JSON.parseObject(responseInfo.result).get("data");
        // When data is null, missing or an object rather than an array, the method returns and the
        // handler gets no message.
        if (!(data instanceof JSONArray)) {
            return;
        }
        // data is turned back into text so it can be parsed with the TypeReference into maps.
        List list = JSON.parseObject(data.toString(), new WorkDetailsActivity$22$1$1(this));
        Message message = this.task.activity.listWorkEvaluation.obtainMessage();
        message.obj = list;
        message.what = 5;
        this.task.activity.listWorkEvaluation.sendMessage(message);
    }
}
