/*
 * Builds one shared Retrofit client for the mesh endpoints and hands out typed API proxies from
 * it. getInstance creates the single instance lazily with double-checked locking. The constructor
 * builds the Retrofit object first and only then creates the IHttpApi proxy, because create()
 * reads the static retrofit field. Every request passes the body-level logging interceptor first
 * and then RestApiInterceptor, which may replace the host taken from the base URL.
 */
package com.mimemex.confignetwork.http;

import com.mimemex.vlog.Vlog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BleMeshHttpManager {

    public static final String TAG = "BleMeshHttpManager";

    /**
     * Volatile is needed so a thread that skips the lock never sees a half-built instance.
     */
    private static volatile BleMeshHttpManager instance;

    private static Retrofit retrofit;

    private static IHttpApi httpApi;

    public static BleMeshHttpManager getInstance() {

        if (instance == null) {
            synchronized (BleMeshHttpManager.class) {
                // The second check stops two threads that both passed the first check from each
                // building an instance.
                if (instance == null) {
                    instance = new BleMeshHttpManager();
                }
            }
        }
        return instance;

    }

    private BleMeshHttpManager() {

        // This must run before create(), which would otherwise dereference a null retrofit.
        createRetrofit();
        httpApi = create(IHttpApi.class);

    }

    public <T> T create(Class<T> cls) {

        return retrofit.create(cls);

    }

    public IHttpApi getHttpApi() {

        return httpApi;

    }

    private void createRetrofit() {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(10, TimeUnit.SECONDS);

        // log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Vlog.d(TAG, message));
        // BODY level logs headers and full bodies. Because this interceptor is added before
        // RestApiInterceptor, it logs the request before the host rewrite, with the domain header
        // still present.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addInterceptor(loggingInterceptor);

        // 自定义url的拦截器，实现在不同的环境中配置相应的域名地址
        httpClientBuilder.addInterceptor(new RestApiInterceptor());

        OkHttpClient okHttpClient = httpClientBuilder.build();
        // The base URL only fills in requests with no domain header; for the others,
        // RestApiInterceptor replaces scheme, host and port and keeps the path.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://app-home-test.vendor.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

}
