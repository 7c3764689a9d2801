/*
 * Creates, for each download, a Retrofit service whose client can wrap every network response body
 * in a counting body. As the caller reads the returned ResponseBody, each read reports the running
 * byte total, the content length and whether the end was reached to the listener given to
 * getInstance. Without a listener, no interceptor is added and bodies pass through unchanged.
 */
package cn.com.zallazo.nguser.core.download;

import cn.com.zallazo.nguser.utils.DebugHelper;
import cn.com.zallazo.nguser.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Downloads a file by URL as a ResponseBody; with a listener, reports the bytes read as the body
 * is consumed.
 */
public class DownloadFileModel {

    interface DownloadApi {
        /**
         * Streaming keeps Retrofit from reading the whole file into memory before delivering the
         * body.
         */
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    private final DownloadApi api;

    private DownloadFileModel(final DownloadProgressListener listener) {
        OkHttpClient.Builder builder = DebugHelper.createOkHttpBuilder();
        if (listener != null) {
            // A network interceptor is used so that the body being wrapped is the one actually
            // read from the network.
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                }
            });
        }
        api = new Retrofit.Builder()
                .baseUrl(Utils.getServerPath() + "/")
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(DownloadApi.class);
    }

    /**
     * A new model for each download, so each has its own listener; the listener may be null.
     */
    public static DownloadFileModel getInstance(DownloadProgressListener listener) {
        return new DownloadFileModel(listener);
    }

    public Observable<ResponseBody> downloadFile(String url) {
        return api.download(url);
    }

    public Observable<ResponseBody> downloadFileWithProgress(String url) {
        // Identical to downloadFile; progress is reported only when getInstance was given a
        // listener.
        return api.download(url);
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                // Cached so that repeated calls return the same counting source and the total is
                // not restarted.
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                long total = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // The end-of-stream -1 is not added: a 4096-byte body read in two 2048-byte
                    // chunks reports 2048, then 4096, then 4096 with done true.
                    total += read != -1 ? read : 0;
                    // Called on whichever thread reads the body; contentLength is -1 when the
                    // server gave no length.
                    listener.update(total, body.contentLength(), read == -1);
                    return read;
                }
            };
        }
    }
}
