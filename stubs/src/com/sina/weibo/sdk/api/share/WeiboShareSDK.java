// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK), which no registry serves:
// sharing to Weibo is a service that is not rebuilt, so each share request is recorded in
// SHARED and answered ERR_OK (to the sending activity if it is an IWeiboHandler.Response,
// else to the next handleWeiboResponse call).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import com.sina.weibo.sdk.constant.WBConstants;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    /** Every share request sent, oldest first. */
    public static final List<BaseRequest> SHARED = new ArrayList<>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            private BaseRequest pending;

            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 10351;
            }

            @Override
            public boolean sendRequest(BaseRequest request) {
                return sendRequest(null, request);
            }

            /** Without a token the needed sign-in answers cancelled and nothing is shared. */
            @Override
            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                       WeiboAuthListener authListener) {
                if (TextUtils.isEmpty(token)) {
                    new SsoHandler(activity, authInfo).authorize(authListener);
                    return false;
                }
                return sendRequest(activity, request);
            }

            @Override
            public boolean sendRequest(final Activity activity, final BaseRequest request) {
                SHARED.add(request);
                if (activity instanceof IWeiboHandler.Response) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ((IWeiboHandler.Response) activity).onResponse(answer(request));
                        }
                    });
                } else {
                    pending = request;
                }
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (pending == null || handler == null) {
                    return false;
                }
                BaseRequest request = pending;
                pending = null;
                handler.onResponse(answer(request));
                return true;
            }
        };
    }

    private static BaseResponse answer(BaseRequest request) {
        BaseResponse response = new BaseResponse();
        response.errCode = WBConstants.ErrorCode.ERR_OK;
        response.transaction = request.transaction;
        return response;
    }
}
