/*
 * Handles the collectWork reply. A code of "1" is treated as an expired login: it opens
 * MainActivity with FLAG "11" and shows a toast asking the user to log in again. Any other code
 * forwards the raw response string to the collectWork handler with what 6. Failed requests are
 * ignored.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WorkDetailsActivity$23$1 extends RequestCallBack<String> {
    final WorkDetailsActivity$23 task;

    WorkDetailsActivity$23$1(WorkDetailsActivity$23 workDetailsActivity$23) {
        this.task = workDetailsActivity$23;
    }

    public void onFailure(HttpException httpException, String str) {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        String str = responseInfo.result;
        JSONObject parseObject = JSON.parseObject(str);
        // code is read as a String, so a numeric 1 in the JSON is converted and matches as well.
        if (parseObject.getObject("code", String.class).equals("1")) {
            String str2 = parseObject.getJSONObject("data").getObject("error", String.class);
            Intent intent = new Intent(this.task.activity, MainActivity.class);
            intent.putExtra("FLAG", "11");
            this.task.activity.startActivity(intent);
            Toast.makeText(this.task.activity, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The handler receives the whole body text, not the parsed object, and has to parse it
        // again.
        Message message = this.task.activity.collectWork.obtainMessage();
        message.obj = str;
        message.what = 6;
        this.task.activity.collectWork.sendMessage(message);
    }
}
