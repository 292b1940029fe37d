/*
 * Starts a background file download through OkHttpClientManager after logging the URL and target
 * directory, and returns the OkHttp Call. Results and progress arrive through the given callback
 * and listener.
 */
package com.mimemex.commondevice.http;

import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.api.http.okhttp.progress.ProgressListener;
import com.mimemex.commonviomi.util.log;

import okhttp3.Call;

public class HttpConnect {
    private static final String TAG = "HttpConnect";

    public static Call downloadFileAsync(String url, String destFileDir, String destFileName, OkHttpClientManager.ResultCallback<String> callback, ProgressListener progressListener) {
        log.d(TAG, "downloadFileAsync,url=" + url + ",filePath=" + destFileDir);
        return OkHttpClientManager.downloadAsync(url, destFileDir, destFileName, callback, progressListener);
    }

}
