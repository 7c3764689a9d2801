// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.openapi.StatusesAPI), which no registry serves:
// posts a status through AsyncWeiboRunner (recorded, answered with the created status).
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Builds parameters from the status text, plus access_token when a token is given, and passes them
 * to AsyncWeiboRunner, which records and answers them locally.
 */
public class StatusesAPI {
    private final Context context;
    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        WeiboParameters params = params(content);
        new AsyncWeiboRunner(context).requestAsync("https://api.weibo.com/2/statuses/update.json", params, "POST",
                listener);
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        WeiboParameters params = params(content);
        params.put("pic", bitmap);
        new AsyncWeiboRunner(context).requestAsync("https://upload.api.weibo.com/2/statuses/upload.json", params,
                "POST", listener);
    }

    private WeiboParameters params(String content) {
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("status", content);
        if (accessToken != null) {
            params.put("access_token", accessToken.getToken());
        }
        return params;
    }
}
