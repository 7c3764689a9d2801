/*
 * Receives the outcome of Weibo OAuth authorisation for WorkDetailsActivity. On completion it
 * parses the token from the returned Bundle into the activity's mAccessToken. A valid session
 * updates the token view, stores the token through AccessTokenKeeper and then calls ShareAsync; an
 * invalid one shows a failure toast with any returned code. Cancellation and exceptions only show
 * a toast.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.zallazo.nguser.utils.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博认证授权回调类。
 */
class WorkDetailsActivity$AuthListener implements WeiboAuthListener {
    final WorkDetailsActivity activity;

    WorkDetailsActivity$AuthListener(WorkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        activity.mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        //从这里获取用户输入的 电话号码信息
        String  phoneNum =  activity.mAccessToken.getPhoneNum();
        // isSessionValid decides success. The token is written through AccessTokenKeeper before
        // ShareAsync is called, so it is already stored when the share starts.
        if (activity.mAccessToken.isSessionValid()) {
            // 显示 Token
            activity.updateTokenView(false);
            
            // 保存 Token
            AccessTokenKeeper.writeAccessToken(activity, activity.mAccessToken);
            activity.ShareAsync();  
            Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
        } else {
            String code = values.getString("code");
            String message = "授权失败";
            // The code value is appended only when present, so an empty or missing code gives just
            // the plain failure text.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
          Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel() {
      Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
      Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
