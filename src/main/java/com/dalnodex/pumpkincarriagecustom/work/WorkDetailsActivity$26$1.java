/*
 * Handles the praiseWork reply by reading its code. A code of "1" means the login has expired, so
 * MainActivity is opened with FLAG "11" and a toast asks the user to log in again. Any other code
 * is wrapped in a map under "code" and posted to the praiseWork handler with what 9. Failed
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

import java.util.HashMap;
import java.util.Map;

class WorkDetailsActivity$26$1 extends RequestCallBack<String> {
    final WorkDetailsActivity$26 task;

    WorkDetailsActivity$26$1(WorkDetailsActivity$26 workDetailsActivity$26) {
        this.task = workDetailsActivity$26;
    }

    public void onFailure(HttpException httpException, String str) {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject parseObject = JSON.parseObject(responseInfo.result);
        String str = parseObject.getObject("code", String.class);
        if (str.equals("1")) {
            String str2 = parseObject.getJSONObject("data").getObject("error", String.class);
            Intent intent = new Intent(this.task.activity, MainActivity.class);
            intent.putExtra("FLAG", "11");
            this.task.activity.startActivity(intent);
            Toast.makeText(this.task.activity, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the code is forwarded, not the response body, so the handler decides on the result
        // without seeing the data.
        Map hashMap = new HashMap();
        hashMap.put("code", str);
        Message message = this.task.activity.praiseWork.obtainMessage();
        message.obj = hashMap;
        message.what = 9;
        this.task.activity.praiseWork.sendMessage(message);
    }
}
