/*
 * Handles responses from Weibo open API requests. A non-empty response is classed by its leading
 * JSON key as either a status list or a single status, and a success toast follows. Errors are
 * logged, first as the raw message and then parsed as ErrorInfo.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

class WeiboRequestListener implements RequestListener {
	
	WorkDetailsActivity activity;
	public WeiboRequestListener(WorkDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			
			// The prefix test is exact, so a response with leading whitespace or another first key
			// matches neither branch and shows no toast.
			if (response.startsWith("{\"statuses\"")) {
				// 调用 StatusList#parse 解析字符串成微博列表对象
				StatusList statuses = StatusList.parse(response);
				// For a list, the toast needs a successful parse and a total_number above zero.
				if (statuses != null && statuses.total_number > 0) {
					Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show(); 
					
				}				
			} else if (response.startsWith("{\"created_at\"")) {
				// 调用 Status#parse 解析字符串成微博对象
				Status.parse(response);
				// For a single status, the toast is shown whatever Status.parse returns.
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
				
			}
		}
	}
	
	@Override
	public void onWeiboException(WeiboException e) {
		Log.e("error", e.getMessage());
		Log.e("error", ErrorInfo.parse(e.getMessage()).toString());
	}
}
