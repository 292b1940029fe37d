/*
 * Holds one process-wide OkHttp client and the static progress listener it reports to. The
 * client's network interceptor gets a ProgressForwarder, which reads progressListener on every
 * progress event, so setProgressListener redirects progress for later callbacks without rebuilding
 * the client.
 */
package com.quavador.http;

import java.util.concurrent.TimeUnit;

import com.quavador.model.DnsResolver;
import com.quavador.progress.ProgressInterceptor;
import com.quavador.progress.ProgressListener;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class HttpClients {

    public static final String AUTH_TOKEN_HEADER = "AuthToken";

    public static final String CONTENT_TYPE_HEADER = "Content-Type";

    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";

    public static ProgressListener progressListener;

    public final static MediaType JSON_MEDIA_TYPE = MediaType
            .parse("application/json; charset=utf-8");

    /**
     * Must stay declared before client, because static fields initialize in order and the
     * interceptor would otherwise receive null.
     */
    public static ProgressListener defaultProgressListener = new ProgressForwarder();

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .pingInterval(50, TimeUnit.SECONDS)
            .addNetworkInterceptor(new ProgressInterceptor(defaultProgressListener))
            .dns(new DnsResolver())
            .build();

    public static ProgressListener getProgressListener() {
        return progressListener;
    }

    /**
     * Replaces the single global listener, so the last caller wins for every transfer on the
     * shared client; null silences progress. Returns that same client.
     */
    public static OkHttpClient setProgressListener(ProgressListener listener) {
        progressListener = listener;
        return client;
    }

    public static Headers.Builder buildFormHeaders() {
        return new Headers.Builder().add(CONTENT_TYPE_HEADER, FORM_CONTENT_TYPE);
    }

    public static OkHttpClient getClient() {
        return client;
    }

}
