/*
 * Shares the work to Weibo after cancelling the share dialog. Without the Weibo app, it first runs
 * SSO authorization through an AuthListener when the stored token is empty, and otherwise calls
 * ShareAsync. With the app installed and supporting the API, it sends the share request through
 * mShareWeiboAPI, choosing a multi-message or a plain message by the reported API level. If the
 * app is installed but does not support the API, the click does nothing further.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.view.View;

import cn.com.zallazo.nguser.utils.XLog;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

class WeiboShareClickListener implements View.OnClickListener{

	WorkDetailsActivity activity;
	public WeiboShareClickListener(WorkDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.cancel();
        }

        boolean isInstalledWeibo = activity.mShareWeiboAPI.isWeiboAppInstalled();
        XLog.e("share", "是否安装微博===="+isInstalledWeibo);
        if (!isInstalledWeibo) {
        	// Only a token equal to the empty string leads to authorization; any other token goes
        	// straight to ShareAsync.
        	if(activity.mAccessToken.getToken().equals("")){
        		activity.mSsoHandler.authorize(new WorkDetailsActivity$AuthListener(activity));
        	}else{
        		activity.ShareAsync();
        	}
        	
        } else if (activity.mShareWeiboAPI.isWeiboAppSupportAPI()) {
            int supportApi = activity.mShareWeiboAPI.getWeiboAppSupportAPI();

            // Apps reporting 10351 or higher get a multi-message with the text object plus the web
            // page object. Lower levels get a plain WeiboMessage whose media is the text object
            // alone.
            if (supportApi >= 10351) {
               //发分享 
            	WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); 
            	weiboMessage.textObject = activity.getTextObj(); 
            	weiboMessage.mediaObject = activity.getWebObject();
            	SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            	// The current time in milliseconds labels the request's transaction.
            	request.transaction = String.valueOf(System.currentTimeMillis());
            	request.multiMessage = weiboMessage;   
            	activity.mShareWeiboAPI.sendRequest(activity, request);
            }else {
            	WeiboMessage weiboMessage = new WeiboMessage(); 
            	weiboMessage.mediaObject = activity.getTextObj(); 
            	SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();  
            	request.transaction = String.valueOf(System.currentTimeMillis());  
            	request.message = weiboMessage; 
            	activity.mShareWeiboAPI.sendRequest(activity, request);
            	activity.mShareWeiboAPI.sendRequest(activity, request);
        	}

        }		
	}
}
