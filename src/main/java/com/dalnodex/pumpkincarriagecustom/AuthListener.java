/*
 * Handles the result of the Weibo OAuth login started from MainActivity's LoginButton. On success
 * it parses the token from the callback bundle and stores it with AccessTokenKeeper. It then hands
 * the token and uid to the activity's NetworkRequest under flag 1302, the case
 * MainActivity.apiOnSuccess handles. Cancel and SDK errors only show a toast.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

import cn.com.zallazo.nguser.utils.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

class AuthListener implements WeiboAuthListener{
	
	final  MainActivity activity;
	AuthListener(MainActivity activity){
		this.activity = activity;
	}
		
	@Override  
	public void onCancel() {  
	Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();  
	}  

	@Override  
	public void onComplete(Bundle values) {  
	// 从 Bundle 中解析 Token  
	Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);  
	// A missing or expired token is dropped without a toast, without storage and without a server
	// call.
	if (mAccessToken != null && mAccessToken.isSessionValid()) {  
	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 
	String date = format.format(new Date(mAccessToken.getExpiresTime())); 
	String format1 = activity.getString(R.string.weibosdk_demo_token_to_string_format_1); 
	// 保存 Token
	AccessTokenKeeper.writeAccessToken(activity.getApplicationContext(), mAccessToken);
	
	Log.e("messi", "微博的openid="+mAccessToken.getUid());
	
	activity.request.weiboLogin(1302, mAccessToken.getToken(), mAccessToken.getUid(), "");
	}  
	}

	@Override  
	public void onWeiboException(WeiboException e) {  
	Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();  
	}  

}
