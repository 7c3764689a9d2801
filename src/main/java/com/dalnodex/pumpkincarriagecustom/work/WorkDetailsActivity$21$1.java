/*
 * Turns the lover-list reply into a list of maps and posts it to the activity's listWorkLover
 * handler with what 4. Failed requests are ignored.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class WorkDetailsActivity$21$1 extends RequestCallBack<String> {
    final WorkDetailsActivity$21 task;

    WorkDetailsActivity$21$1(WorkDetailsActivity$21 workDetailsActivity$21) {
        this.task = workDetailsActivity$21;
    }

    public void onFailure(HttpException httpException, String str) {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The data array is written back to text with WriteMapNullValue, so keys with null values
        // survive, and is then parsed with the TypeReference. There is no try, so malformed JSON
        // throws out of onSuccess.
        List list = JSON.parseObject(JSONObject.toJSONString(JSON.parseObject(responseInfo.result).getJSONArray("data"), SerializerFeature.WriteMapNullValue), new WorkDetailsActivity$21$1$1(this));
        Message message = this.task.activity.listWorkLover.obtainMessage();
        message.obj = list;
        message.what = 4;
        this.task.activity.listWorkLover.sendMessage(message);
    }
}
