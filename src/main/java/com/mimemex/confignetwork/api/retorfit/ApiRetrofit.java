/*
 * Builds and caches one Retrofit-backed IDeviceService per base URL, with 30-second timeouts and
 * full request logging whose credential values are masked. getInstance stores the chosen URL in
 * the static mBaseUrl and searches mRetrofitList for a Retrofit with that base URL; on a match it
 * returns the ApiRetrofit at the same index in mApiRetrofitList, otherwise it constructs a new
 * one. The constructor reads mBaseUrl, so the URL must be set first, and the constructor's append
 * to mRetrofitList followed by getInstance's append to mApiRetrofitList keeps the two lists
 * index-aligned.
 */
package com.mimemex.confignetwork.api.retorfit;

import com.blankj.utilcode.util.StringUtils;
import com.mimemex.commonviomi.util.log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {
    private static final String TAG = "ApiRetrofit";
    /**
     * Matches a password, sys_pwd or token parameter at the start of the text or after ? or &,
     * capturing the separator and name so only the value gets replaced.
     */
    private static final Pattern CREDENTIAL_PARAM =
            Pattern.compile("(^|[?&])(password|sys_pwd|token)=[^&\\s]*");

    public static String DEFALT_URL = "http://192.168.86.1/";
    public static String mBaseUrl = DEFALT_URL;

    private Retrofit retrofit;
    private IDeviceService apiServer;
    private static ApiRetrofit mApiRetrofit;
    private static List<Retrofit> mRetrofitList = new ArrayList<>();
    private static List<ApiRetrofit> mApiRetrofitList = new ArrayList<>();

    /**
     * Static synchronized, so the update of mBaseUrl, the constructor's read of it and both list
     * appends run under the class lock.
     */
    public static synchronized ApiRetrofit getInstance(String baseUrl) {
        if (!StringUtils.isEmpty(baseUrl)) {
            mBaseUrl = baseUrl;
        } else {
            mBaseUrl = DEFALT_URL;
        }

        int index = -1;
        for (int i = 0; i < mRetrofitList.size(); i++) {
            // Compares against the string form of Retrofit's parsed base URL, so a cache hit needs
            // the given text to equal that printed form exactly.
            if (mBaseUrl.equals(mRetrofitList.get(i).baseUrl().toString())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            synchronized (Object.class) {
                mApiRetrofit = new ApiRetrofit();
                mApiRetrofitList.add(mApiRetrofit);
                return mApiRetrofit;
            }
        } else {
            return mApiRetrofitList.get(index);
        }
    }

    /**
     * Resets mBaseUrl to DEFALT_URL before searching, so a new instance created from here is
     * always built against the default.
     */
    public static synchronized ApiRetrofit getInstance() {
        mBaseUrl = DEFALT_URL;
        int index = -1;
        for (int i = 0; i < mRetrofitList.size(); i++) {
            if (DEFALT_URL.equals(mRetrofitList.get(i).baseUrl().toString())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            synchronized (Object.class) {
                mApiRetrofit = new ApiRetrofit();
                mApiRetrofitList.add(mApiRetrofit);
                return mApiRetrofit;
            }
        } else {
            return mApiRetrofitList.get(index);
        }
    }

    public ApiRetrofit() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor(message -> log.d(TAG, maskCredentials(message)))
                        .setLevel(HttpLoggingInterceptor.Level.BODY));

        retrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
        apiServer = retrofit.create(IDeviceService.class);
        mRetrofitList.add(retrofit);
    }

    public IDeviceService getService() {
        return apiServer;
    }

    private static String maskCredentials(String message) {
        if (message == null) {
            return null;
        }
        // For example "ssid=a&password=b" becomes "ssid=a&password=***"; other parameters pass
        // through unchanged.
        return CREDENTIAL_PARAM.matcher(message).replaceAll("$1$2=***");
    }
}
