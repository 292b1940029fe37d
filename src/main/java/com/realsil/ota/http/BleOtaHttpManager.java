/*
 * Lazily builds one shared Retrofit client and the IHttpApi proxy made from it. The OkHttp client
 * has a 30 s connect timeout and 10 s read and write timeouts, logs full bodies through Vlog, and
 * then routes requests through RestApiInterceptor.
 */
package com.realsil.ota.http;

import com.mimemex.vlog.Vlog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BleOtaHttpManager {
    public static final String TAG = "BleMeshHttpManager";
    private static volatile BleOtaHttpManager instance;
    private static Retrofit retrofit;
    private static IHttpApi httpApi;


    /**
     * Double-checked locking on the volatile field lets only one thread construct the instance.
     */
    public static BleOtaHttpManager getInstance() {
        if (instance == null) {
            synchronized (BleOtaHttpManager.class) {
                if (instance == null) {
                    instance = new BleOtaHttpManager();
                }

            }
        }
        return instance;
    }

    /**
     * createRetrofit must run first, because create reads the static retrofit field it sets.
     */
    private BleOtaHttpManager() {
        createRetrofit();
        httpApi = create(IHttpApi.class);
    }

    /**
     * Builds other service interfaces on the same client and interceptors.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public IHttpApi getHttpApi() {
        return httpApi;
    }

    private void createRetrofit(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                message -> Vlog.d(TAG, message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Interceptors run in the order they are added, so the logger records a request before
        // RestApiInterceptor removes its domain header and replaces the host.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new RestApiInterceptor());
        // For requests tagged with a domain header, only the path of this base URL matters,
        // because the interceptor replaces the scheme, host and port.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://app-home-test.vendor.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
