/*
 * Maps any Throwable to an ApiException with one of four codes. Gson, org.json and java.text parse
 * failures give PARSE_ERROR. Connect and unknown-host failures give NETWORK_ERROR, a Retrofit
 * HttpException gives HTTP_ERROR, and anything else gives UNKNOWN. The exception's message is
 * carried over.
 */
package com.mimemex.linkvisual_lib.http.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class CustomException {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    /**
     * The checks use instanceof in order, so subclasses match too. A SocketTimeoutException is not
     * a ConnectException and falls to UNKNOWN. A null argument fails at e.getMessage().
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof HttpException) {
            return new ApiException(HTTP_ERROR, e.getMessage());
        } else {
            return new ApiException(UNKNOWN, e.getMessage());
        }
    }
}
