/*
 * Builds one Retrofit client for the device HTTP API and exposes its HttpApi proxy. It also offers
 * a helper that wraps a JSONObject as a JSON request body. init must run before getHttpApi, which
 * otherwise returns null, and the base URL is fixed from ImConfig's environment at that moment.
 */
package com.mimemex.messageboard_lib.http;

import com.mimemex.messageboard_lib.config.ImConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static final String DEVICTESTURL = "https://device-home-test.example";
    private static final String DEVICERELEASEURL = "https://device-home.example";


    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile ApiClient INSTANCE;
    private HttpApi httpApi;

    public static ApiClient getInstance() {
        if (INSTANCE == null) {
            synchronized (ApiClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApiClient();
                }
            }
        }
        return INSTANCE;
    }

    public void init() {
        initOkHttp();
    }

    private void initOkHttp() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response headers and bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep the auth token out of the log
        loggingInterceptor.redactHeader("Authorization_v1");

        // Connect, read and write may each take up to 8 seconds before the call fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .writeTimeout(8000, TimeUnit.MILLISECONDS)
                // Interceptor
                .addInterceptor(loggingInterceptor)
                .build();

        initRetrofit(client);
    }

    private void initRetrofit(OkHttpClient client) {
        // An environment value of 0 selects the release host; any other value selects the test
        // host.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ImConfig.getInstance().getCurrentEnv()==0 ? DEVICERELEASEURL : DEVICTESTURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        httpApi = retrofit.create(HttpApi.class);
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }

    public RequestBody getRequestBody(JSONObject body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
    }
}
