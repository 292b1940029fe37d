/*
 * Sends one blocking HTTP request built from an API type and a parameter map, and returns either
 * the response body or a small JSON error string. ExecRequest picks GET, POST or DELETE from the
 * API type. GET puts the parameters in the query string; POST and DELETE put them in a form body.
 * It then runs the call through the shared ExecutionContext's client and maps each failure stage
 * to an error code. Each stage runs only while the running code still equals the SUCCESS code.
 */
package com.talletro.requestUtils.routelibrary.http;

import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import com.talletro.requestUtils.routelibrary.common.RouteApiType;
import com.talletro.requestUtils.routelibrary.common.RouteErrorCode;
import com.talletro.requestUtils.routelibrary.controller.ExecutionContext;
import com.talletro.requestUtils.routelibrary.utils.LibraryLoger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteHttpSyncRequestTask {

    private RouteApiType mApiType;
    private HashMap<String, String> mParams;
    private OkHttpClient mOkHttpClient;
    private String userAgent;
    private String endPoint;
    private ExecutionContext mExecutionContext;


    /**
     * The OkHttp client comes from the context, so requests share whatever client that context
     * holds.
     */
    public RouteHttpSyncRequestTask(String endPoint, String userAgent, RouteApiType apiType, HashMap<String, String> params, ExecutionContext context) {

        this.endPoint = endPoint;
        this.userAgent = userAgent;
        this.mApiType = apiType;
        this.mParams = params;
        this.mOkHttpClient = context.getClient();
        this.mExecutionContext = context;
    }


    /**
     * 执行同步网络操作
     */
    public String ExecRequest() {
        // Stays empty unless a body is read, so a cancelled request with a good status returns "".
        String strResult = "";
        int errorCode = 200;
        Request.Builder builder = new Request.Builder();
        // A null or empty endPoint falls back to the default host before the API path is appended.
        String mRequestUrl = getEndPoint() + mApiType.getmURL();
        LibraryLoger.d("URL is:" + mRequestUrl);
        builder.addHeader("User-Agent", userAgent);
        // Any other request type sets no URL, so builder.build() throws IllegalStateException,
        // which the generic catch turns into UNKNOWN_ERROR.
        switch (mApiType.getRequestType()) {
            case HTTP_GET:
                try {
                    builder = builder.url(this.formGetParamsData(mRequestUrl));
                    builder = builder.get();
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure skips the network call entirely and ends in the JSON
                    // error reply.
                    errorCode = RouteErrorCode.UNKNOWN_ERROR.getErrorCode();
                }
                break;
            case HTTP_POST:
                builder = builder.url(mRequestUrl);
                builder.post(formPostParamsData());
                break;
            case HTTP_DELETE:
                builder = builder.url(mRequestUrl);
                builder.delete(formDeleteParamsData());
                break;
            default:
                break;
        }
        Response response = null;
        if (RouteErrorCode.SUCCESS.getErrorCode() == errorCode) {
            try {
                Call call = mOkHttpClient.newCall(builder.build());
                // The call is handed to the context before execute(), which blocks this thread
                // until the response arrives.
                mExecutionContext.setCall(call);
                response = call.execute();
            } catch (IOException e) {
                errorCode = RouteErrorCode.INVALID_IO.getErrorCode();
            } catch (NetworkOnMainThreadException e) {
                // Android throws this when the network is used on the main thread, so callers must
                // run this method on a worker thread.
                errorCode = RouteErrorCode.REQUEST_NOT_ON_MAIN.getErrorCode();
            } catch (Exception e) {
                errorCode = RouteErrorCode.UNKNOWN_ERROR.getErrorCode();
            }
        }

        if (errorCode == RouteErrorCode.SUCCESS.getErrorCode()) {
            // Status 203 and every status from 300 upward count as failures; for example a 404
            // yields {"state":0,"error_code":404}.
            if (response.code() == 203 || response.code() >= 300) {
                // the HTTP status itself is reported as the error code
                errorCode = response.code();
            } else if (!mExecutionContext.isCancelled()) {
                try {
                    strResult = response.body().string();
                } catch (IOException e) {
                    errorCode = RouteErrorCode.INVALID_IO.getErrorCode();
                }
            }
        }

        // Runs on every path; when the request never ran, response is null and the resulting
        // exception is swallowed inside.
        safeCloseResponse(response);
        if (errorCode == RouteErrorCode.SUCCESS.getErrorCode()) {
            return strResult;
        }
        // Failure reply that callers receive in place of a body, carrying either a RouteErrorCode
        // value or a raw HTTP status.
        return "{\"state\":0,\"error_code\":" + errorCode + "}";
    }

    private String getEndPoint() {

        if (TextUtils.isEmpty(endPoint)) {
            return "https://route.example";
        }
        return endPoint;
    }

    /**
     * 关闭response
     */
    private void safeCloseResponse(Response response) {
        try {
            // Any exception is ignored, including a NullPointerException from a null response, so
            // closing never masks the real result.
            response.body().close();
        } catch (Exception e) {
        }
    }

    private FormBody formDeleteParamsData() {
        FormBody.Builder builder = new FormBody.Builder();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                // Entries whose value is null or empty are left out of the form.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }


    private FormBody formPostParamsData() {
        FormBody.Builder builder = new FormBody.Builder();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                // Logs every key and value, including those skipped below, but only when debug
                // logging is on.
                LibraryLoger.d("The params is:  " + entry.getKey() + ";Value is:" + entry.getValue());
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private String formGetParamsData(String rbUrl) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append(rbUrl);
        boolean isFirst = true;
        if (mParams != null) {
            // The "?" is added whenever the map is non-null, so an empty map, or one whose values
            // are all empty, leaves a trailing "?".
            sb.append("?");
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    if (!isFirst) {
                        sb.append("&");
                    } else {
                        isFirst = false;
                    }
                    // Keys and values are URL-encoded as UTF-8 in HashMap iteration order, so
                    // {a:"1", b:""} gives url?a=1.
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    sb.append("=");
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }

    private RouteErrorCode parseJsonData(String jsonText) {
        try {
            JSONObject jsonObj = new JSONObject(jsonText);
            // optInt yields 0 for a missing or non-numeric field, so only an explicit status of 1
            // counts as success.
            if (jsonObj.optInt("status") == 1) {
                return RouteErrorCode.SUCCESS;
            }
            int errorCode = jsonObj.optInt("error_code");
            // An error_code with no matching enum constant falls through to UNKNOWN_ERROR.
            for (RouteErrorCode errorEnum : RouteErrorCode.values()) {
                if (errorEnum.getErrorCode() == errorCode) {
                    return errorEnum;
                }
            }
        } catch (JSONException e) {
            return RouteErrorCode.UNKNOWN_ERROR;
        }
        return RouteErrorCode.UNKNOWN_ERROR;
    }

}
