/*
 * Holds two Retrofit instances, one for the general API and one for uploads, each with its own
 * OkHttp client built from DebugHelper's builder, Gson conversion and RxJava call adapters. init
 * builds both together; createApi and createUploadsApi build them lazily if init has not run.
 */
package cn.com.zallazo.nguser.core;

import cn.com.zallazo.nguser.utils.DebugHelper;
import cn.com.zallazo.nguser.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Both base URLs come from the server_url setting (through Utils);
 * uploads use their own client with longer timeouts.
 */
public class RetrofitHelper {

    private static final int DEFAULT_TIMEOUT = 15;
    private static final int UPLOAD_TIMEOUT = 60;

    private static Retrofit retrofit;
    private static Retrofit uploadsRetrofit;

    /**
     * Called once from App.onCreate, after App.applicationContext is set.
     */
    public static void init() {
        // Built from the server path read at this moment; a later change to that setting needs
        // another init to take effect.
        retrofit = build(Utils.getServerPath(), DEFAULT_TIMEOUT);
        // Uploads get 60-second timeouts against 15 for ordinary calls.
        uploadsRetrofit = build(Utils.getPhotosServerPath(), UPLOAD_TIMEOUT);
    }

    private static Retrofit build(String server, int timeoutSeconds) {
        // The same value is used for the connect, read and write timeouts.
        OkHttpClient client = DebugHelper.createOkHttpBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(server.endsWith("/") ? server : server + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static <T> T createApi(Class<T> service) {
        if (retrofit == null) {
            // Rebuilds both instances, so the first call of either method also prepares the other.
            init();
        }
        return retrofit.create(service);
    }

    public static <T> T createUploadsApi(Class<T> service) {
        if (uploadsRetrofit == null) {
            init();
        }
        return uploadsRetrofit.create(service);
    }
}
