/*
 * Turns a stream of wrapped server responses into a stream of their payloads. handleResult returns
 * a transformer that first replaces any upstream failure with a network-error ApiException. It
 * then flat-maps each response. The result is emitted when the inner code equals
 * ApiException.SUCCESS. Otherwise an ApiException with the server's description and code is
 * emitted.
 */
package com.mimemex.devicelib.retrofit.response;

import com.mimemex.devicelib.bean.MimemexHttpResponse;
import com.mimemex.devicelib.retrofit.exception.ApiException;
import com.mimemex.devicelib.retrofit.exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * 功能：统一返回结果处理
 */
public class ResponseTransformer {

    /**
     * 对返回实体{@link MimemexHttpResponse.MobBaseRes}做预处理，分别对异常和正确的返回信息进行处理
     */
    static class ResponseFunction<T> implements Function<MimemexHttpResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(MimemexHttpResponse<T> result) {
            // Example: a response with code 1403 fails the check and reaches the subscriber as an
            // ApiException whose code is NO_PER and whose message is the server's desc.
            int code = result.getMobBaseRes().getCode();
            if (code == ApiException.SUCCESS) {
                // An empty result still emits one item, so subscribers get onNext rather than a
                // bare completion. The item is an empty list, which also serves list requests.
                if (result.getMobBaseRes().getResult() == null) {
                    return Observable.just((T) new ArrayList<>());
                }
                return Observable.just(result.getMobBaseRes().getResult());
            } else {
                //分别对服务器返回的不同异常信息进行处理
                return Observable.error(new ApiException(result.getMobBaseRes().getDesc(), code, null));
            }
        }
    }

    /**
     * 网络异常处理
     */
    static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<MimemexHttpResponse<T>>> {
        @Override
        public ObservableSource<MimemexHttpResponse<T>> apply(Throwable throwable) {
            return Observable.error(CustomException.handleException(throwable));
        }
    }

    /**
     * 统一返回结果处理
     */
    public static <T> ObservableTransformer<MimemexHttpResponse<T>, T> handleResult() {
        // Each call builds a new transformer, but it holds no state, so one instance could serve
        // any number of streams.
        return new MyObservableTransformer<T>();
    }

    static class MyObservableTransformer<T> implements ObservableTransformer<MimemexHttpResponse<T>, T> {
        @Override
        public ObservableSource<T> apply(Observable<MimemexHttpResponse<T>> upstream) {
            // Error handling sits before flatMap, so it only catches transport or conversion
            // failures from upstream. ApiExceptions raised by ResponseFunction reach the
            // subscriber with their server code instead of being relabelled as network errors.
            return upstream.onErrorResumeNext(new ErrorResumeFunction<T>())
                    .flatMap(new ResponseFunction<T>());
        }
    }

}
