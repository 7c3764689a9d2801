/*
 * Parses the recommended-works reply and posts the list of maps to the activity's
 * listRecommandWorks handler with what 8. Failed requests are ignored.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class WorkDetailsActivity$25$1 extends RequestCallBack<String> {
    final WorkDetailsActivity$25 task;

    WorkDetailsActivity$25$1(WorkDetailsActivity$25 workDetailsActivity$25) {
        this.task = workDetailsActivity$25;
    }

    public void onFailure(HttpException httpException, String str) {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        Object data = JSON.parseObject(responseInfo.result).get("data");
        // Only an array in data is forwarded; a null, missing or object value returns early and no
        // message is sent.
        if (!(data instanceof JSONArray)) {
            return;
        }
        List list = JSON.parseObject(data.toString(), new WorkDetailsActivity$25$1$1(this));
        Message message = this.task.activity.listRecommandWorks.obtainMessage();
        message.obj = list;
        message.what = 8;
        this.task.activity.listRecommandWorks.sendMessage(message);
    }
}
