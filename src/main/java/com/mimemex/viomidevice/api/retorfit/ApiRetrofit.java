/*
 * Keeps one ApiRetrofit per base URL, each wrapping a Retrofit client with 30-second timeouts,
 * full body logging and an IDeviceService proxy. The constructor reads the static mBaseUrl, so
 * getInstance must set mBaseUrl before it constructs. Lookups match against the base URLs of the
 * Retrofit objects already built.
 */
package com.mimemex.viomidevice.api.retorfit;

import com.mimemex.commonviomi.util.log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang.StringUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {

    private static final String TAG = "ApiRetrofit";
    //服务器地址
    public static String DEFALT_URL = "http://192.168.86.1/";
    /**
     * Shared mutable input for the constructor, overwritten by each getInstance call.
     */
    public static String mBaseUrl = DEFALT_URL;
    private static ApiRetrofit mApiRetrofit;
    private IDeviceService apiServer;
    private Retrofit retrofit;

    /**
     * Used as parallel lists: the constructor appends the Retrofit and getInstance appends its
     * wrapper, so index i in both refers to the same instance.
     */
    private static List<Retrofit> mRetrofitList = new ArrayList<>();
    private static List<ApiRetrofit> mApiRetrofitList = new ArrayList<>();

    //这个构造方法相当于用当前mBaseUrl创建了一个请求对象
    public  ApiRetrofit() {
        //日志级别
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> log.d(TAG, message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);

        // Retrofit rejects a base URL whose path does not end in '/', so any url passed to
        // getInstance must end with one.
        retrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build();

        apiServer = retrofit.create(IDeviceService.class);
        mRetrofitList.add(retrofit);
    }

    public IDeviceService getService(){
        return apiServer;
    }

    /**
     * 默认地址的ApiRetrofit实例
     * @return ApiRetrofit 返回ApiRetrofit实例
     */
    public static synchronized ApiRetrofit getInstance(){
        // This overload always targets DEFALT_URL and resets mBaseUrl to it, reusing the cached
        // default instance when one exists.
        mBaseUrl = DEFALT_URL;
        int isExist = -1;//-1 为不存在，>=0 为存在的位置

        for(int i = 0; i < mRetrofitList.size(); i++){
            if (DEFALT_URL.equals(mRetrofitList.get(i).baseUrl().toString())){
                isExist = i;
                break;
            }
        }

        if (isExist == -1){
            synchronized (Object.class) {
                mApiRetrofit = new ApiRetrofit();
                mApiRetrofitList.add(mApiRetrofit);
                return ApiRetrofit.mApiRetrofit;
            }
        }
        return mApiRetrofitList.get(isExist);
    }
    /**
     * 可以动态更改url的ApiRetrofit(相当于每一个url创建一个ApiRetrofit实例)
     * @param url String url 请求的url
     * @return ApiRetrofit 返回ApiRetrofit实例
     */
    public static synchronized ApiRetrofit getInstance( String url){
        // A null or empty url falls back to the default address.
        if(!StringUtils.isEmpty(url)) {
            mBaseUrl = url;
        }else{
            mBaseUrl = DEFALT_URL;
        }

        int isExist = -1;//-1 为不存在，>=0 为存在的位置

        for(int i = 0; i < mRetrofitList.size(); i++){
            // The raw url is compared with HttpUrl's normalized string. A url therefore only
            // matches a cached instance when it is written exactly in that normalized form;
            // otherwise a new instance is built and cached.
            if (mBaseUrl.equals(mRetrofitList.get(i).baseUrl().toString())){
                isExist = i;
                break;
            }
        }

        if (isExist == -1){
            synchronized (Object.class) {
                mApiRetrofit = new ApiRetrofit();
                mApiRetrofitList.add(mApiRetrofit);
                return ApiRetrofit.mApiRetrofit;
            }
        }
        return mApiRetrofitList.get(isExist);
    }
}
