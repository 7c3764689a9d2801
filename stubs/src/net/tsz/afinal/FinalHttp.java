// Stand-in for afinal (net.tsz.afinal.FinalHttp), which no registry serves: sends GET / POST
// requests through OkHttp and hands the answer text to the AjaxCallBack on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FinalHttp {
    private int timeout = 10 * 1000;
    private final Headers.Builder headers = new Headers.Builder();

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void addHeader(String header, String value) {
        // Adding the same header name twice sends both values here; the library keeps client
        // headers in a map, so the later value replaces the earlier one.
        headers.add(header, value);
    }

    public <T> void get(String url, AjaxCallBack<T> callBack) {
        get(url, null, callBack);
    }

    public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        String fullUrl = params == null || params.toString().isEmpty() ? url
                : url + (url.contains("?") ? "&" : "?") + params;
        send(new Request.Builder().headers(headers.build()).url(fullUrl).get(), callBack);
    }

    public <T> void post(String url, AjaxCallBack<T> callBack) {
        post(url, null, callBack);
    }

    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        RequestBody body;
        try {
            body = (params == null ? new AjaxParams() : params).getEntity();
        } catch (IOException e) {
            deliver(callBack, null, null, e, e.getMessage());
            return;
        }
        send(new Request.Builder().headers(headers.build()).url(url).post(body), callBack);
    }

    private <T> void send(Request.Builder request, final AjaxCallBack<T> callBack) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        if (callBack != null) {
            callBack.onStart();
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null, null, e, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (response.isSuccessful()) {
                    deliver(callBack, body, new BasicHttpResponse(HttpVersion.HTTP_1_1, response.code(), response.message()), null, null);
                } else {
                    deliver(callBack, null, null, new IOException("HTTP " + response.code()), response.message());
                }
            }
        });
    }

    private static <T> void deliver(final AjaxCallBack<T> callBack, final String result, final HttpResponse httpResponse,
                                    final Throwable error, final String message) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (error == null) {
                    callBack.onSuccess((T) result, httpResponse);
                } else {
                    callBack.onFailure(error, message);
                }
            }
        });
    }
}
