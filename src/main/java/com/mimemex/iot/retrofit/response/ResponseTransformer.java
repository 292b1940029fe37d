package com.mimemex.iot.retrofit.response;

import com.mimemex.iot.retrofit.MimemexHttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;

/**
 * Unwraps MimemexHttpResponse to its result; a code other than 100 becomes an error carrying desc.
 * RxJava forbids null items, so a successful null result becomes an empty list or a bare Object.
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<MimemexHttpResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> unwrap(response, false));
    }

    public static <T> ObservableTransformer<MimemexHttpResponse<T>, T> handleListResult() {
        return upstream -> upstream.flatMap(response -> unwrap(response, true));
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> unwrap(MimemexHttpResponse<T> response, boolean isList) {
        if (response == null) {
            return Observable.error(new ApiException(-1, "empty response"));
        }
        if (!response.isSuccess()) {
            return Observable.error(new ApiException(response.getCode(), response.getDesc()));
        }
        if (response.getResult() == null) {
            return Observable.just(isList ? (T) new ArrayList<>() : (T) new Object());
        }
        return Observable.just(response.getResult());
    }

    /**
     * 云端返回的错误
     */
    public static class ApiException extends Exception {
        private final int code;

        public ApiException(int code, String message) {
            super(message == null ? "error code " + code : message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
