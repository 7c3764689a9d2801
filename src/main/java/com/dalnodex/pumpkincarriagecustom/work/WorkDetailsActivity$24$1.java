/*
 * Handles the cancelCollectWork reply the same way as the collect reply. Code "1" means the login
 * has expired, so MainActivity is started with FLAG "11" and a toast asks the user to log in
 * again. Any other code sends the raw body to the cancelCollectWork handler with what 7. Failed
 * requests are ignored.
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

class WorkDetailsActivity$24$1 extends RequestCallBack<String> {
    final WorkDetailsActivity$24 task;

    WorkDetailsActivity$24$1(WorkDetailsActivity$24 workDetailsActivity$24) {
        this.task = workDetailsActivity$24;
    }

    public void onFailure(HttpException httpException, String str) {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        String str = responseInfo.result;
        JSONObject parseObject = JSON.parseObject(str);
        if (parseObject.getObject("code", String.class).equals("1")) {
            String str2 = parseObject.getJSONObject("data").getObject("error", String.class);
            Intent intent = new Intent(this.task.activity, MainActivity.class);
            intent.putExtra("FLAG", "11");
            this.task.activity.startActivity(intent);
            Toast.makeText(this.task.activity, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
            // Returning here keeps the handler from getting a message for an expired login.
            return;
        }
        Message message = this.task.activity.cancelCollectWork.obtainMessage();
        message.obj = str;
        message.what = 7;
        this.task.activity.cancelCollectWork.sendMessage(message);
    }
}
