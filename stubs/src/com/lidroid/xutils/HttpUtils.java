// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils), which no registry serves: sends the request
// through OkHttp and hands the answer (as a String) to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private OkHttpClient client;

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder().connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS).build();
    }

    public HttpUtils configTimeout(int timeout) {
        client = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /**
     * This does nothing in this stub and no response is cached, while in xUtils 2 it sets how long
     * cached GET answers are reused.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        if (params == null) {
            params = new RequestParams();
        }
        Request.Builder request = new Request.Builder().url(url);
        if (method == HttpRequest.HttpMethod.GET || method == HttpRequest.HttpMethod.HEAD) {
            request.method(method.name(), null);
        } else {
            request.method(method.name(), params.body());
        }
        if (callBack != null) {
            callBack.onStart();
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(callBack, null, new HttpException(e), e.getMessage());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (response.isSuccessful()) {
                    post(callBack, new ResponseInfo<T>((T) body, code), null, null);
                } else {
                    // Here the response body is passed as msg, while xUtils 2 passes the exception
                    // message, which is the HTTP reason phrase.
                    post(callBack, null, new HttpException(code, response.message()), body);
                }
            }
        });
    }

    private static <T> void post(final RequestCallBack<T> callBack, final ResponseInfo<T> info,
                                 final HttpException error, final String msg) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess(info);
                } else {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }
}
