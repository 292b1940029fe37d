/*
 * Sends every request through one lazily created OkHttpClient with fixed timeouts. The static
 * entry points build a plain, header-carrying, form, JSON or multipart Request and pass it to
 * deliverResult. deliverResult enqueues the request, reads the whole body on OkHttp's worker
 * thread, and posts either the raw text or a Gson object of the callback's declared type through
 * the main-looper Handler mDelivery. Transport, read and parse failures all end in onError on the
 * main thread. Downloads and prepareConnect enqueue their own calls but report through the same
 * handler.
 */
package com.mimemex.commonviomi.api.http.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.mimemex.commonviomi.api.http.okhttp.progress.ProgressListener;
import com.mimemex.commonviomi.util.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * OkHttp 封装：异步 get/post/put/delete/下载，结果在主线程回调。
 * ResultCallback 的泛型为 String 时回调原始响应文本，否则用 Gson 解析成该类型。
 */
public class OkHttpClientManager {
    private static final String TAG = "OkHttpClientManager";
    /**
     * Content type of every JSON body built here, both by jsonBody and by the String post.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built manager.
     */
    private static volatile OkHttpClientManager sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final Gson mGson;

    private OkHttpClientManager() {
        // A connect times out after 15 s, and each read or write waits up to 30 s.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Every ResultCallback and PrepareConnectCallback call is posted here so that it runs on
        // the main thread; ProgressListener is the exception and is called from the worker thread.
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    private static OkHttpClientManager getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpClientManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Exposes the shared client; calls made on it share its dispatcher, so cancelAll cancels them
     * too.
     */
    public static OkHttpClient getOkHttpClient() {
        return getInstance().mOkHttpClient;
    }

    // ---------------- GET ----------------

    /**
     * 同步 get，返回响应文本
     */
    public static String getSync(String url) throws IOException {
        // Blocks the calling thread, so it must not run on the main thread. The text is returned
        // whatever the HTTP status, so an error page comes back as ordinary text.
        Request request = new Request.Builder().url(url).build();
        try (Response response = getInstance().mOkHttpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }

    public static Call getAsync(String url, ResultCallback<?> callback) {
        Request request = new Request.Builder().url(url).build();
        // Returns the enqueued Call so the caller can cancel it; a cancelled call ends in onError.
        return getInstance().deliverResult(callback, request);
    }

    /**
     * get 请求，params 作为请求头
     */
    public static Call getAsyncWithHeader(String url, Param[] params, ResultCallback<?> callback) {
        Request.Builder builder = new Request.Builder().url(url);
        // header() replaces earlier values, so when a key repeats the last Param wins.
        addHeaders(builder, params);
        return getInstance().deliverResult(callback, builder.build());
    }

    public static Call getAsyncWithHeaderNew(String url, Param[] params, ResultCallback<?> callback) {
        return getAsyncWithHeader(url, params, callback);
    }

    // ---------------- POST ----------------

    /**
     * 表单 post，params 为表单字段
     */
    public static Call postAsync(String url, ResultCallback<?> callback, Param... params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Param param : params) {
                // Null Params and null keys are skipped, and a null value is sent as an empty
                // field.
                if (param != null && param.key != null) {
                    form.add(param.key, param.value == null ? "" : param.value);
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        return getInstance().deliverResult(callback, request);
    }

    /**
     * 表单 post
     */
    public static Call postAsync(String url, ResultCallback<?> callback, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    // Follows the same rules as the Param form; fields are added in the map's
                    // iteration order.
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        return getInstance().deliverResult(callback, request);
    }

    /**
     * json post
     */
    public static Call postAsync(String url, ResultCallback<?> callback, JSONObject json) {
        // A null JSONObject is sent as "{}".
        Request request = new Request.Builder().url(url).post(jsonBody(json)).build();
        return getInstance().deliverResult(callback, request);
    }

    /**
     * json post, the body given as JSON text
     */
    public static Call postAsync(String url, ResultCallback<?> callback, String json) {
        // The text is sent as it is, with no check that it is JSON; null becomes "{}".
        RequestBody body = RequestBody.create(JSON, json == null ? "{}" : json);
        Request request = new Request.Builder().url(url).post(body).build();
        return getInstance().deliverResult(callback, request);
    }

    /**
     * multipart post of one file (form field fileKey, "file" when null) and the form params
     */
    public static Call postAsync(String url, ResultCallback<?> callback, File file, String fileKey,
                                 Param[] params) throws IOException {
        // A null fileKey falls back to "file"; a null file is skipped, which leaves only the
        // params.
        return postAsync(url, callback, new File[]{file}, new String[]{fileKey}, params);
    }

    /**
     * multipart post of files (form field fileKeys[i], "file" when missing) and the form params
     */
    public static Call postAsync(String url, ResultCallback<?> callback, File[] files, String[] fileKeys,
                                 Param[] params) throws IOException {
        // Text params are added first, then the files in array order.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Param param : params) {
                if (param != null && param.key != null) {
                    builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
                }
            }
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file == null) {
                    continue;
                }
                // Thrown before anything is enqueued, so no callback fires and the caller gets the
                // IOException directly.
                if (!file.exists()) {
                    throw new IOException("file not found: " + file);
                }
                // Keys pair with files by index: files {a, b} with keys {"img"} send a as "img"
                // and b as "file".
                String key = fileKeys != null && i < fileKeys.length && fileKeys[i] != null ? fileKeys[i] : "file";
                builder.addFormDataPart(key, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        return getInstance().deliverResult(callback, request);
    }

    // ---------------- PUT / DELETE ----------------

    public static Call putAsync(String url, JSONObject json, ResultCallback<?> callback) {
        // PUT and DELETE carry a JSON body, which is "{}" when json is null.
        Request request = new Request.Builder().url(url).put(jsonBody(json)).build();
        return getInstance().deliverResult(callback, request);
    }

    public static Call deleteAsync(String url, JSONObject json, ResultCallback<?> callback) {
        Request request = new Request.Builder().url(url).delete(jsonBody(json)).build();
        return getInstance().deliverResult(callback, request);
    }

    // ---------------- 下载 ----------------

    /**
     * 下载到 destFileDir，文件名取 url 最后一段；成功回调文件绝对路径
     */
    public static Call downloadAsync(String url, String destFileDir, ResultCallback<String> callback) {
        // The name keeps any query string: for ".../app.apk?v=2" the file is named "app.apk?v=2".
        return downloadAsync(url, destFileDir, getFileName(url), callback, null);
    }

    public static Call downloadAsync(String url, String destFileDir, ResultCallback<String> callback,
                                     ProgressListener progressListener) {
        return downloadAsync(url, destFileDir, getFileName(url), callback, progressListener);
    }

    public static Call downloadAsync(String url, String destFileDir, String destFileName,
                                     ResultCallback<String> callback) {
        return downloadAsync(url, destFileDir, destFileName, callback, null);
    }

    public static Call downloadAsync(final String url, final String destFileDir, final String destFileName,
                                     final ResultCallback<String> callback, final ProgressListener progressListener) {
        final OkHttpClientManager manager = getInstance();
        Request request = new Request.Builder().url(url).build();
        final Call call = manager.mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                manager.sendFailedCallback(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Runs on the worker thread; the folder is created if it is missing before the
                // file is opened.
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A null or empty destFileName falls back to the last URL segment.
                String name = TextUtils.isEmpty(destFileName) ? getFileName(url) : destFileName;
                File file = new File(dir, name);
                // Closing res here releases the response on every path, including the ones that
                // throw.
                try (Response res = response) {
                    if (!res.isSuccessful()) {
                        // A non-2xx status becomes an IOException, so onError receives it instead
                        // of onResponse.
                        throw new IOException("download failed, http code " + res.code());
                    }
                    ResponseBody body = res.body();
                    if (body == null) {
                        throw new IOException("empty body");
                    }
                    // contentLength is -1 when the server sends no length, so progress calls
                    // before the end can report a total of -1.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (progressListener != null) {
                                // Called on the worker thread after each chunk of up to 8192
                                // bytes, without being posted to the main thread.
                                progressListener.onProgress(sum, total, false);
                            }
                        }
                        fos.flush();
                    }
                    if (progressListener != null) {
                        // The final call puts sum in place of an unknown total: 5000 bytes with no
                        // length give onProgress(5000, 5000, true).
                        progressListener.onProgress(sum, total > 0 ? total : sum, true);
                    }
                    // The callback receives the saved file's absolute path.
                    manager.sendSuccessResultCallback(file.getAbsolutePath(), callback);
                } catch (IOException e) {
                    manager.sendFailedCallback(call, e, callback);
                }
            }
        });
        return call;
    }

    /**
     * 取路径最后一段作为文件名
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int separatorIndex = path.lastIndexOf("/");
        // "a/b/c.txt" gives "c.txt", a string with no slash is returned whole, and a trailing
        // slash gives "".
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1);
    }

    // ---------------- 其它 ----------------

    /**
     * 预先和域名建立连接（HEAD 请求），结果在主线程回调
     */
    public static void prepareConnect(final String url, final PrepareConnectCallback callback) {
        final OkHttpClientManager manager = getInstance();
        Request request;
        try {
            // A malformed URL throws here, and its onFail runs on the calling thread instead of
            // going through mDelivery.
            request = new Request.Builder().url(url).head().build();
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
            return;
        }
        manager.mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    manager.mDelivery.post(() -> callback.onFail(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP response counts as success whatever its status; it is closed at once to
                // release the connection.
                response.close();
                if (callback != null) {
                    manager.mDelivery.post(() -> callback.onSuccess(url));
                }
            }
        });
    }

    /**
     * 取消所有进行中的请求
     */
    public static void cancelAll() {
        // Cancels the shared client's queued and running calls, including downloads and
        // prepareConnect, and their callbacks then receive the failure.
        getInstance().mOkHttpClient.dispatcher().cancelAll();
    }

    // ---------------- 内部 ----------------

    private static RequestBody jsonBody(JSONObject json) {
        return RequestBody.create(JSON, json == null ? "{}" : json.toString());
    }

    private static void addHeaders(Request.Builder builder, Param[] params) {
        if (params == null) {
            return;
        }
        for (Param param : params) {
            if (param != null && param.key != null) {
                builder.header(param.key, param.value == null ? "" : param.value);
            }
        }
    }

    /**
     * Enqueues the request; the whole body is read as text on the worker thread and logged before
     * the callback is checked.
     */
    private Call deliverResult(final ResultCallback<?> callback, Request request) {
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedCallback(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response res = response) {
                    ResponseBody body = res.body();
                    // The HTTP status is not checked here, so an error body is delivered or parsed
                    // like any other.
                    final String string = body == null ? "" : body.string();
                    log.d(TAG, "response " + res.request().url() + " -> " + string);
                    // With no callback the body is still read and logged, then dropped.
                    if (callback == null) {
                        return;
                    }
                    if (callback.mType == String.class) {
                        sendSuccessResultCallback(string, callback);
                    } else {
                        // Gson's parse errors are RuntimeExceptions, so the catch below sends them
                        // to onError.
                        Object o = mGson.fromJson(string, callback.mType);
                        sendSuccessResultCallback(o, callback);
                    }
                } catch (IOException | RuntimeException e) {
                    sendFailedCallback(call, e, callback);
                }
            }
        });
        return call;
    }

    private void sendFailedCallback(final Call call, final Exception e, final ResultCallback<?> callback) {
        // Logged even when there is no callback to tell.
        log.d(TAG, "request failed: " + e);
        if (callback == null) {
            return;
        }
        mDelivery.post(() -> callback.onError(call, e));
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final ResultCallback<?> callback) {
        if (callback == null) {
            return;
        }
        // The cast matches because object was produced for callback.mType, or is the text when
        // that type is String.
        mDelivery.post(() -> ((ResultCallback<Object>) callback).onResponse(object));
    }

    /**
     * 请求结果回调；泛型参数决定响应的解析类型（String 为原始文本）
     */
    public static abstract class ResultCallback<T> {
        /**
         * The type the response is parsed into, fixed at construction from the subclass's type
         * argument.
         */
        final Type mType;

        public ResultCallback() {
            // new ResultCallback<List<Foo>>(){} yields List<Foo>, which keeps its element type for
            // Gson.
            mType = getSuperclassTypeParameter(getClass());
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            // A raw subclass (no type argument) gets the text as is.
            if (!(superclass instanceof ParameterizedType)) {
                return String.class;
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Converts the type argument to Gson's canonical Type form before it is used for
            // parsing.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * Runs on the main thread for transport, read and parse failures, and for downloads also
         * for a non-2xx status.
         */
        public abstract void onError(Call request, Exception e);

        /**
         * Runs on the main thread with the raw text, the parsed object, or for downloads the file
         * path.
         */
        public abstract void onResponse(T response);
    }

    /**
     * 键值对参数（表单字段或请求头）
     */
    public static class Param {
        /**
         * A Param with a null key is ignored everywhere it is used, and a null value is sent as an
         * empty string.
         */
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
