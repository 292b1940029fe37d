/*
 * Unwraps BaseResponse envelopes into their results for callers that compose these transformers
 * onto a request stream. CustomException first converts upstream failures into ApiException.
 * flatMap then emits the result when the code is 100 and otherwise emits a plain Throwable
 * carrying desc. That Throwable skips the conversion because it is raised downstream of
 * onErrorResumeNext. The token variant adds one side effect: an upstream failure whose message
 * contains "900" opens the login screen.
 */
package com.mimemex.mimemex_videocall_lib.cloud.http.response;

import android.content.Intent;

import com.mimemex.mimemex_videocall_lib.cloud.http.exception.CustomException;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformer {

    /**
     * With this composed on, a body with code 100 and a device list emits that list once, while
     * any other code ends the stream with an error whose message is the desc text.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {   //compose判断结果
        return upstream -> upstream.onErrorResumeNext(new ErrorResumeFunction<T>())  //异常处理
                .flatMap(new ResponseFunction<T>());
    }

    /**
     * MimemexLoader picks this for AppType.TV. The "900" check sees only transport and parse
     * failures, never a non-100 code inside a parsed body.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleTokenResult() {
        return upstream -> upstream.onErrorResumeNext(new tokenErrorResumeFunction()).flatMap(new ResponseTokenFunction<>());
    }

    private static class ResponseTokenFunction<T> implements Function<BaseResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(BaseResponse<T> tBaseResponse) {
            int code = tBaseResponse.getCode();
            String message = tBaseResponse.getDesc();
            if (code == 100) {   //请求成功
                return Observable.just(tBaseResponse.getResult());  //拿到数据开始传输
            }
            return Observable.error(new Throwable(message));  //发送错误事件
        }
    }

    private static class ResponseFunction<T> implements Function<BaseResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(BaseResponse<T> tBaseResponse) {
            int code = tBaseResponse.getCode();
            String message = tBaseResponse.getDesc();
            if (code == 100) {   //请求成功
                return Observable.just(tBaseResponse.getResult());  //拿到数据开始传输
            }
            return Observable.error(new Throwable(message));  //发送错误事件
        }
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends BaseResponse<T>>> {
        @Override
        public ObservableSource<? extends BaseResponse<T>> apply(Throwable throwable) {
            //若异常，通过CustomException判断生成对应的异常，非自定义异常归为未知异常
            return Observable.error(CustomException.handleException(throwable));  //发送错误事件
        }
    }

    private static class tokenErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends BaseResponse<T>>> {

        @Override
        public ObservableSource<? extends BaseResponse<T>> apply(Throwable throwable) {

            // getMessage may be null, so it is checked before contains. The activity start is
            // posted to the UI thread, while the error is still converted and forwarded on the
            // current thread whether or not the text matched.
            if (throwable.getMessage() != null && throwable.getMessage().contains("900")) {
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("com.viomios.tv.account.action.LOGIN");
                        // Android requires this flag to start an activity from a context that is
                        // not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        VVideoCallManager.getContext().startActivity(intent);
                    }
                });

            }

            return Observable.error(CustomException.handleException(throwable));  //发送错误事件
        }
    }
}
