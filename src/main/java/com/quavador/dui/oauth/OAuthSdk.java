package com.quavador.dui.oauth;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds what the OAuth requests share: the app context, the OAuth client id, the caller's name
 * and one OkHttp client.
 */
public class OAuthSdk {
    public static Context mContext;
    public static String mClientId;
    public static String mFrom;
    public static OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static void initialize(Context context, String clientId, String from) {
        mContext = context == null ? null : context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }
        mClientId = clientId;
        mFrom = from;
    }

    public static Context getContext() {
        return mContext;
    }
}
