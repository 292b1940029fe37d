/*
 * Adapts Retrofit observables that emit MimemexHttpResponse into observables of the bare result.
 * CustomException first maps transport failures into ApiException, then each response's success
 * flag is checked. On success the result is emitted, or an empty list or a plain Object when it is
 * null. On failure an ApiException carrying the server code and a description is emitted. The
 * token-expired code 919, which ResponseTransformer2 also uses, first routes the app to
 * MainActivity for login.
 */
package com.mimemex.commonviomi.api.retrofit.response;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse;
import com.mimemex.commonviomi.api.retrofit.exception.ApiException;
import com.mimemex.commonviomi.api.retrofit.exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class ResponseTransformer {

    //登录异常码
    public static final int RESPONSE_TOKEN_EXPIRED_EXCEPTION = 919;

    /**
     * Unwraps MimemexHttpResponse to its mobBaseRes result. Transport failures and non-success codes
     * both reach the subscriber as ApiException.
     */
    public static <T>ObservableTransformer<MimemexHttpResponse<T>,T> handleResult(){
         return new MyObservableTransformer<>();
    }

    static class MyObservableTransformer<T> implements ObservableTransformer<MimemexHttpResponse<T>,T>{

        @Override
        public ObservableSource<T> apply(Observable<MimemexHttpResponse<T>> upstream) {
            // onErrorResumeNext sits before flatMap, so only upstream transport failures go
            // through CustomException; ApiExceptions raised by ResponseFunction reach the
            // subscriber unchanged.
            return upstream.onErrorResumeNext(new ErrorResumeFunction<>())
                    .flatMap(new ResponseFunction<>());
        }
    }

    /**
     * Same as handleResult, except that a successful response with a null result yields an empty
     * ArrayList instead of a plain Object.
     */
    public static <T>ObservableTransformer<MimemexHttpResponse<T>,T> handleListResult(){
        return new MyListObservableTransformer<>();
    }

    static class MyListObservableTransformer<T> implements ObservableTransformer<MimemexHttpResponse<T>,T>{

        @Override
        public ObservableSource<T> apply(Observable<MimemexHttpResponse<T>> upstream) {
            return upstream.onErrorResumeNext(new ErrorResumeFunction<>())
                    .flatMap(new ResponseFunction<>(true));
        }
    }

    static class ErrorResumeFunction<T> implements Function<Throwable,ObservableSource<MimemexHttpResponse<T>>> {

        @Override
        public ObservableSource<MimemexHttpResponse<T>> apply(Throwable throwable) {
            // Replaces the failure with an ApiException whose code CustomException picks, e.g. an
            // UnknownHostException becomes HOST_ERROR (1003) and a timeout becomes UNKNOWN (1000).
            return Observable.error(CustomException.handleException(throwable));
        }
    }

    static class ResponseFunction<T> implements Function<MimemexHttpResponse<T>, ObservableSource<T>> {
        boolean isList = false;//是否返回的是列表，由于后台会将result设置为空

        public ResponseFunction() {
        }

        public ResponseFunction(boolean isList) {
            this.isList = isList;
        }

        @Override
        public ObservableSource<T> apply(MimemexHttpResponse<T> response){
            int code = response.getMobBaseRes().getCode();

            if(response.getMobBaseRes().success()) {//返回成功
              // RxJava cannot emit null, so a null result on success is replaced: list requests
              // get an empty ArrayList, and all others get a new Object.
              if(response.getMobBaseRes().getResult()==null){
                  if(isList){
                      return Observable.just((T) new ArrayList<>());
                  }else{
                      return Observable.just((T) new Object());
                  }
              }
                return Observable.just(response.getMobBaseRes().getResult());
            }else{
                if(code== RESPONSE_TOKEN_EXPIRED_EXCEPTION){
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment","device");
                    bundle.putBoolean("toLogin",true);
                    RouterUtil.navigation("/app/MainActivity",bundle);
                }

                //error,抛出错误信息
                String desc = response.getMobBaseRes().getDesc();
                // The description falls back from desc to message to a string resource. An empty
                // desc with a non-null message uses the message, and only a null message reaches
                // the resource, so an empty message is kept as the description.
                if(TextUtils.isEmpty(desc)){
                    desc = response.getMobBaseRes().getMessage();
                }
                if(desc ==null) desc = Utils.getApp().getString(com.mimemex.base.R.string.connect_distroom_network_err);
                 return Observable.error(new ApiException(desc,code,null));
            }
        }
    }
}
