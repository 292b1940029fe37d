/*
 * Lets JavaScript, under the name YMPluginFS, download files into one app-specific folder and
 * decompress gzip files from it. Every entry point first checks with isInDownloadDir that the
 * filename resolves inside that folder, then answers the JS callback with (false, null) on failure
 * or (true, result) on success. Download progress is pushed separately as device events, whose
 * name JS reads from getConstants.
 */
package com.mimemex.viomidevice.react.device;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.util.GZipUtils;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.api.http.HttpConnect;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.Call;

/**
 * 文件下载模块
 */

public class DownloadModule extends ReactContextBaseJavaModule {

    /**
     * Used both as the constant key exposed to JS and as the emitted event name, so JS can
     * subscribe without hard-coding it.
     */
    private static final String FILE_IS_DOWNING_EVENT_NAME = "fileIsDownloadingEventName";

    public static final String TAG = "DownloadModule";
    ReactApplicationContext mReactContext;

    String downLoadPath;

    public DownloadModule(ReactApplicationContext reactContext) {
        // init downLoadPath
        super(reactContext);
        mReactContext = reactContext;
        // The folder lives under the app's external Downloads files directory and ends with a
        // slash, so filenames are appended directly.
        downLoadPath = reactContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/download/";
        File file = new File(downLoadPath);
        // mkdir creates only this last level, which works because getExternalFilesDir already
        // provides the parent.
        if (!file.exists()) file.mkdir();
    }

    @Override
    public String getName() {
        return "YMPluginFS";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(FILE_IS_DOWNING_EVENT_NAME, FILE_IS_DOWNING_EVENT_NAME);
        return constants;
    }

    /**
     * Canonical paths resolve "." and "..", so "a.gz" maps to base/a.gz and passes, while
     * "../a.gz" resolves to the folder's parent and fails. An empty name resolves to the folder
     * itself, which lacks the trailing separator and is rejected; null and I/O errors also give
     * false.
     */
    private boolean isInDownloadDir(String filename) {
        if (filename == null) return false;
        try {
            String base = new File(downLoadPath).getCanonicalPath();
            String target = new File(downLoadPath + filename).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JS listeners receive params under eventName.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable Object params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * 文件下载
     */
    @ReactMethod
    public void downloadFile(String url, final String filename, final Callback callback) {
        log.d(TAG, "开始下载文件--->" + filename);
        // The check runs before any network call, so a rejected name never starts a download.
        if (!isInDownloadDir(filename)) {
            log.myE(TAG, "downloadFile error!!!");
            callback.invoke(false, null);
            return;
        }
        HttpConnect.downloadFileAsync(url, downLoadPath, filename, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                log.myE(TAG, "downloadFile error!!!");
                e.printStackTrace();
                callback.invoke(false, null);
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "downloadFile success!!!--->" + response);
                WritableMap params = Arguments.createMap();
                params.putString("filename", filename);
                // path is the string HttpConnect passes to onResponse on success.
                params.putString("path", response);
                callback.invoke(true, params);
            }
        }, (current, total, done) -> {
            // Percentage of bytes received, e.g. 512 of 2048 gives 512*100/2048 = 25; each
            // progress tick emits one event.
            float progress = current * 100 / total;
            log.d(TAG, "downloadFileAsync progress=" + progress + ",isFinish=" + done);
            sendEvent(mReactContext, FILE_IS_DOWNING_EVENT_NAME, progress);
        });
    }

    /**
     * 文件解压 返回base64 格式的字符串给react
     */
    @ReactMethod
    public void ungzFile(String filename, Callback callback) {
        String b64s = null;
        if (!isInDownloadDir(filename)) {
            callback.invoke(false, null);
            log.myE(TAG, "ungzFile error!!!");
            return;
        }
        // The file is read from the same folder the download writes to, so JS passes only the
        // name.
        byte[] bytes = GZipUtils.uncompress(new File(downLoadPath + filename));
        if (bytes == null) {
            callback.invoke(false, null);
            log.myE(TAG, "ungzFile error!!!");
        } else {
            try {
                // NO_WRAP keeps the Base64 text on one line without line breaks.
                b64s = new String(Base64.encode(bytes, Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            log.d(TAG, "ungzFile success!!!");
            callback.invoke(true, b64s);
        }
    }

    /**
     * 文件解压 返回解压后的字符串给react
     */
    @ReactMethod
    public void ungzStandardFile(String filename, Callback callback) {
        if (!isInDownloadDir(filename)) {
            callback.invoke(false, null);
            log.myE(TAG, "ungzFile error!!!");
            return;
        }
        String path = GZipUtils.uncompressToString(new File(downLoadPath + filename));
        // A null or empty decompressed string counts as failure.
        if (TextUtils.isEmpty(path)) {
            callback.invoke(false, null);
            log.myE(TAG, "ungzFile error!!!");
        } else {
            log.myE(TAG, "ungzFile success!!!");
            callback.invoke(true, path);
        }
    }
}
