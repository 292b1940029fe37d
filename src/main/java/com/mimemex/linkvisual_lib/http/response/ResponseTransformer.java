/*
 * Builds RxJava transformers that unwrap four response envelope shapes into their payload. Each
 * one first turns any upstream error into the ApiException from CustomException, then flatMaps
 * each envelope. A success emits the payload; a failure emits a plain Throwable carrying the
 * envelope's error text. BaseResponse succeeds on code 0, MimemexBaseResponse on code 100, and
 * both Mob shapes on MobBaseRes.success(), with MobResponse first unwrapped to its MobBaseRes.
 */
package com.mimemex.linkvisual_lib.http.response;

import com.mimemex.linkvisual_lib.http.exception.CustomException;
import com.mimemex.linkvisual_lib.http.response.viomiresponse.MobResponse;
import com.mimemex.linkvisual_lib.http.response.viomiresponse.MimemexBaseResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;

/**
 * http返回数据统一处理器
 */

public class ResponseTransformer {

    /**
     * 处理返回值
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {

        // onErrorResumeNext comes before flatMap, so it only converts transport and parse errors.
        // Failures signalled by the envelope reach subscribers as plain Throwables, not
        // ApiExceptions.
        return upstream -> upstream.onErrorResumeNext(new ErrorResumeFunction<>())
                .flatMap(new ResponseFunction<>());
    }


    public static <T> ObservableTransformer<MimemexBaseResponse<T>, T> handleMimemexResult() {

        return upstream -> upstream.onErrorResumeNext(new ErrorMimemexResumeFunction<>())
                .flatMap(new MimemexResponseFunction<>());
    }

    public static <T> ObservableTransformer<MobResponse<T>, T> handleMobResult() {

        return upstream -> upstream.onErrorResumeNext(new ErrorMobResumeFunction<>())
                .flatMap(new MobResponseFunction<>());
    }

    public static <T> ObservableTransformer<MobResponse.MobBaseRes<T>, T> handleMobBaseResult() {

        return upstream -> upstream.onErrorResumeNext(new ErrorMobBaseResumeFunction<>())
                .flatMap(new MobBaseResponseFunction<>());
    }

    /**
     * 这里为数据是否返回成功而处理
     *
     * @param <T>
     */
    private static class ResponseFunction<T> implements Function<BaseResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(BaseResponse<T> response) {
            int code = response.getCode();
            String msg = response.getMsg();

            // Any code other than 0 is a failure. Observable.just rejects null, so a success with
            // null data also ends as an error, a NullPointerException that flatMap passes
            // downstream.
            if (code == 0) {
                /**通过 Observable.just 重新生成原始被观察者，然后发送数据给下游观察者，我们最终拿到的还是数据*/
                return Observable.just(response.getData());
            } else {
                // The message is whatever getMsg returned, which may be null. No error code is
                // kept, so subscribers cannot read one from this error.
                return Observable.error(new Throwable(msg));
            }

        }
    }


    private static class MimemexResponseFunction<T> implements Function<MimemexBaseResponse<T>, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(MimemexBaseResponse<T> response) {
            // Mimemex responses use code 100 for success, take the error text from desc, and deliver
            // the payload in result.
            int code = response.getCode();
            String msg = response.getDesc();
            if (code == 100) {
                /**通过 Observable.just 重新生成原始被观察者，然后发送数据给下游观察者，我们最终拿到的还是数据*/
                return Observable.just(response.getResult());
            } else {
                return Observable.error(new Throwable(msg));
            }
        }
    }


    private static class MobResponseFunction<T> implements Function<MobResponse<T>, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(MobResponse<T> response) {
            // A response without a MobBaseRes throws here, and flatMap delivers that as an error.
            MobResponse.MobBaseRes<T> mobBaseRes = response.getMobBaseRes();
            if(mobBaseRes.success()) {
                return Observable.just(mobBaseRes.getResult());
            } else {
                return Observable.error(new Throwable(mobBaseRes.getDesc()));
            }
        }
    }

    /**
     * Same success and failure rule as MobResponseFunction, applied to a bare MobBaseRes with no
     * outer wrapper.
     */
    private static class MobBaseResponseFunction<T> implements Function<MobResponse.MobBaseRes<T>, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(MobResponse.MobBaseRes<T> response) {
            if(response.success()) {
                return Observable.just(response.getResult());
            } else {
                return Observable.error(new Throwable(response.getDesc()));
            }
        }
    }


    /**
     * The four error resume functions differ only in type: onErrorResumeNext needs the source type
     * of its function to match each upstream's element type.
     */
    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends BaseResponse<T>>> {

        @Override
        public ObservableSource<? extends BaseResponse<T>> apply(Throwable throwable) {
            // Emits no item; it only swaps the error, so flatMap never runs for this stream.
            return Observable.error(CustomException.handleException(throwable));
        }
    }


    private static class ErrorMimemexResumeFunction<T> implements Function<Throwable, ObservableSource<? extends MimemexBaseResponse<T>>> {

        @Override
        public ObservableSource<? extends MimemexBaseResponse<T>> apply(Throwable throwable) {
            return Observable.error(CustomException.handleException(throwable));
        }
    }

    private static class ErrorMobBaseResumeFunction<T> implements Function<Throwable, ObservableSource<? extends MobResponse.MobBaseRes<T>>> {

        @Override
        public ObservableSource<? extends MobResponse.MobBaseRes<T>> apply(Throwable throwable) {
            // Like the others, this keeps the stream in error and only reclassifies the exception
            // through CustomException.
            return Observable.error(CustomException.handleException(throwable));
        }
    }

    private static class ErrorMobResumeFunction<T> implements Function<Throwable, ObservableSource<? extends MobResponse<T>>> {

        @Override
        public ObservableSource<? extends MobResponse<T>> apply(Throwable throwable) {
            return Observable.error(CustomException.handleException(throwable));
        }
    }

}
