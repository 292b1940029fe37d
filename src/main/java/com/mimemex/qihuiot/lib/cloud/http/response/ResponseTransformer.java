/*
 * Turns a stream of wrapped API responses into a stream of their payloads, for two response
 * formats. Each transformer first swaps any upstream error for an ApiException via
 * CustomException, then flatMaps each response through a code check that either emits the payload
 * or fails. Because the error mapping sits before flatMap, failures raised by the code check
 * itself reach subscribers as plain Throwables carrying the server message, not as ApiExceptions.
 */
package com.mimemex.qihuiot.lib.cloud.http.response;

import com.mimemex.qihuiot.lib.cloud.http.exception.CustomException;
import com.mimemex.qihuiot.lib.cloud.http.response.viomiresponse.MimemexBaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 用来统一处理Http的resultCode,并将HttpResult的Data部分剥离出来返回给subscriber
 */
public class ResponseTransformer {
    /**
     * 统一处理返回的数据
     */

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return observable -> observable
                .onErrorResumeNext(new ErrorResumeFunction<T>())
                .flatMap(new ResponseFunction<T>());
    }

    public static <T> ObservableTransformer<MimemexBaseResponse<T>, T> handleMimemexResult() {
        return observable -> observable
                .onErrorResumeNext(new ErrorMimemexResumeFunction<T>())
                .flatMap(new MimemexResponseFunction<T>());
    }

    /**
     * qihu360
     *
     * @param <T>
     */
    private static class ResponseFunction<T> implements Function<BaseResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(BaseResponse<T> response) {
            int code = response.getCode();
            String msg = response.getMsg();
            // Only code 0 counts as success. For example, code 5 with msg "bad sign" becomes an
            // error Throwable whose message is "bad sign".
            if (code == 0) {
                // Observable.just rejects null, so a success response with null data ends the
                // stream with a NullPointerException instead of a value.
                return Observable.just(response.getData());
            } else {
                return Observable.error(new Throwable(msg));
            }
        }
    }

    /**
     * mimemex
     *
     * @param <T>
     */
    private static class MimemexResponseFunction<T> implements Function<MimemexBaseResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(MimemexBaseResponse<T> response) {
            int code = response.getCode();
            String desc = response.getDesc();
            // The mimemex API signals success with 100, not 0. Any other code keeps only desc.
            if (code == 100) {
                return Observable.just(response.getResult());
            } else {
                return Observable.error(new Throwable(desc));
            }
        }
    }

    /**
     * service exception
     *
     * @param <T>
     */
    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends BaseResponse<T>>> {
        @Override
        public ObservableSource<? extends BaseResponse<T>> apply(Throwable throwable) {
            // Only upstream failures (transport, HTTP status, conversion) reach here, and the
            // emitted ApiException carries the code chosen by CustomException.
            return Observable.error(CustomException.handleException(throwable));
        }
    }

    private static class ErrorMimemexResumeFunction<T> implements Function<Throwable, ObservableSource<? extends MimemexBaseResponse<T>>> {
        @Override
        public ObservableSource<? extends MimemexBaseResponse<T>> apply(Throwable throwable) {
            return Observable.error(CustomException.handleException(throwable));
        }
    }
}
