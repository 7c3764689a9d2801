// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.net.AsyncWeiboRunner), which no registry serves:
// posting to Weibo is a service that is not rebuilt: each call is recorded in POSTED and
// answered, on the main thread, with the created status (its text is the "status" parameter).
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AsyncWeiboRunner {
    /** Every call's parameters, oldest first. */
    public static final List<WeiboParameters> POSTED = new ArrayList<>();

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        POSTED.add(params);
        final JSONObject status = new JSONObject();
        try {
            status.put("created_at", new java.util.Date().toString());
            status.put("id", String.valueOf(POSTED.size()));
            Object text = params.get("status");
            status.put("text", text == null ? "" : text.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(status.toString());
                }
            }
        });
    }
}
