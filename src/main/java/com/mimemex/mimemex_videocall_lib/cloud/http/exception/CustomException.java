/*
 * Converts a failure raised while sending or parsing a request into an ApiException that carries a
 * numeric code and the failure's own message. ResponseTransformer passes it the errors that reach
 * a stream before the response body is inspected.
 */
package com.mimemex.mimemex_videocall_lib.cloud.http.exception;

import java.net.UnknownHostException;

public class CustomException {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = UNKNOWN+1;
    public static final int NETWORK_ERROR = UNKNOWN+2;
    public static final int HTTP_ERROR = UNKNOWN+3;

    /**
     * Tests run in order: parse, then network, then HTTP, then the fallback. e must not be null
     * because its message is always read. For example, an UnknownHostException gets 1000+2 = 1002
     * and a retrofit2.HttpException gets 1003.
     */
    public static ApiException handleException(Throwable e) {
        ApiException apiException = null;
        if (e instanceof com.google.gson.JsonParseException
                || e instanceof org.json.JSONException
                || e instanceof java.text.ParseException) {
            apiException = new ApiException(PARSE_ERROR,e.getMessage());
        } else if (e instanceof java.net.ConnectException
                || e instanceof UnknownHostException) {
            apiException = new ApiException(NETWORK_ERROR,e.getMessage());
        } else if (e instanceof retrofit2.HttpException) {
            apiException = new ApiException(HTTP_ERROR,e.getMessage());
        }else{
            //未知错误
            apiException=new ApiException(UNKNOWN,e.getMessage());
        }
        return apiException;
    }

}
