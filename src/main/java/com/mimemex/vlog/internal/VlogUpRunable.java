/*
 * Uploads one Logan log file at a time to a fixed url as a multipart form and reports each file's
 * outcome through a SendCallback. sendLog derives a fileDate header from the file name, runs the
 * upload with up to three attempts, tells the Logan base class it is finished, and deletes
 * temporary copies. The header map passed in is shared, and each upload changes it.
 */
package com.mimemex.vlog.internal;

import android.util.Log;

import com.dianping.logan.SendLogRunnable;
import com.dianping.logan.Util;
import com.mimemex.vlog.SendCallback;
import com.mimemex.vlog.http.ApiManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class VlogUpRunable extends SendLogRunnable {


    private static final String TAG = "VlogUpRunable";
    private String mUploadLogUrl;
    private final Map<String, String> mRequestHeaders;

    private SendCallback sendCallback;


    /**
     * Attempts are counted from 1. The counter belongs to the runnable and is reset before each
     * file is sent, so every file gets up to three attempts.
     */
    private AtomicInteger reqCount = new AtomicInteger(1);

    /**
     * headers is kept by reference and written to on each upload, so the caller's map gains
     * fileDate and Content-Type.
     */
    public VlogUpRunable(String url, Map<String, String> headers) {
        this.mUploadLogUrl = url;
        this.mRequestHeaders = headers;
    }

    /**
     * 发送日志文件
     *
     * @param file 需要发送的日志文件
     */
    @Override
    public void sendLog(File file) {
        //文件名为日志日期的时间戳
        String name = file.getName();
        // Takes the part before the first dot, e.g. "12345.copy" gives "12345"; if that isn't a
        // number, this call puts no fileDate.
        String logTime = name.contains(".") ? name.split("[.]")[0] : name;
        try {
            long logT = Long.parseLong(logTime);
            mRequestHeaders.put("fileDate", Util.getDateStr(logT));
        } catch (Exception e) {
        }
        try {
            Log.d(VlogLogics.TAG_DEFAULT, "日志上传 file=" + file + " url=" + mUploadLogUrl);
            Log.d(VlogLogics.TAG_DEFAULT, "日志上传参数header：" + new org.json.JSONObject(mRequestHeaders).toString());
        } catch (Exception e) {
        }
        reqCount.set(1);
        doSendFileByAction(file, mRequestHeaders, mUploadLogUrl);
        // Signalled only after all attempts, since doSendFileByAction blocks until it is done.
        finish();
        // Only names containing ".copy" are deleted; other log files stay on disk.
        if (file.getName().contains(".copy")) {
            file.delete();
        }
    }

    public void setSendLogCallback(SendCallback callback) {
        this.sendCallback = callback;
    }


    private void doSendFileByAction(File file, Map<String, String> header, String url) {
        header.put("Content-Type", "binary/octet-stream");
        RequestBody requestFile = null;
        MediaType mediaType = MultipartBody.FORM;
        requestFile = RequestBody.create(mediaType, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("log", file.getName(), requestFile);
        Call<ResponseBody> call = ApiManager.get().getService().uploadFile(header, body);
        String resultString = "";
        int httpCode = -1;
        try {
            // execute() is synchronous and runs on the calling thread; an exception leaves
            // httpCode at -1 and the body empty.
            Response<ResponseBody> response = call.execute();
            ResponseBody body1 = response.body();
            if (body1 != null) {
                resultString = body1.string();
            }
            httpCode = response.code();
            Log.d(VlogLogics.TAG_DEFAULT, "日志上传结果===>http code:" + response.code() + " result:" + resultString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success needs both a 2xx HTTP status and a 2xx "code" in the JSON body. Example: 200
        // with {"code":200} succeeds; 200 with {"code":500}, a non-JSON body, or httpCode -1
        // fails.
        boolean httpSucceed = (httpCode / 100) == 2;
        boolean resultSucceed = false;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(resultString);
            int resultCode = jsonObject.getInt("code");
            resultSucceed = (resultCode / 100) == 2;
        } catch (Exception e) {
        }

        // 成功或已请求3次则回调，否则重试
        if ((httpSucceed && resultSucceed) || reqCount.get() >= 3) {
            if (sendCallback != null) {
                sendCallback.onSendFinish(httpCode, resultString);
            }
        } else {
            reqCount.incrementAndGet();
            // Retries by recursion with the same file and headers until the counter reaches 3; the
            // callback then gets the last attempt's status and body.
            doSendFileByAction(file, header, url);
        }

    }
}
