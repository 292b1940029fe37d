/*
 * Applies the same checks as ResponseTransformer to observables that emit MobBaseRes directly
 * rather than the wrapping MimemexHttpResponse. CustomException turns transport errors into
 * ApiException before any success check. A success emits the result, or an empty ArrayList when it
 * is null, in both variants. A failure emits an ApiException with the server code, and the
 * token-expired code defined in ResponseTransformer first routes to MainActivity for login.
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

public class ResponseTransformer2 {

    /**
     * Same handling as ResponseTransformer, but applied directly to a MobBaseRes rather than to a
     * MimemexHttpResponse wrapping one.
     */
    public static <T>ObservableTransformer<MimemexHttpResponse.MobBaseRes<T>,T> handleResult(){
         return new MyObservableTransformer<>();
    }

    static class MyObservableTransformer<T> implements ObservableTransformer<MimemexHttpResponse.MobBaseRes<T>,T>{

        @Override
        public ObservableSource<T> apply(Observable<MimemexHttpResponse.MobBaseRes<T>> upstream) {
            // Error mapping comes before flatMap, so the ApiExceptions that ResponseFunction
            // builds from server codes are not rewrapped by CustomException.
            return upstream.onErrorResumeNext(new ErrorResumeFunction<>())
                    .flatMap(new ResponseFunction<>());
        }
    }

    /**
     * Differs from handleResult only in the isList flag, which in this class leaves the null
     * substitution unchanged.
     */
    public static <T>ObservableTransformer<MimemexHttpResponse.MobBaseRes<T>,T> handleListResult(){
        return new MyListObservableTransformer<>();
    }

    static class MyListObservableTransformer<T> implements ObservableTransformer<MimemexHttpResponse.MobBaseRes<T>,T>{

        @Override
        public ObservableSource<T> apply(Observable<MimemexHttpResponse.MobBaseRes<T>> upstream) {
            return upstream.onErrorResumeNext(new ErrorResumeFunction<>())
                    .flatMap(new ResponseFunction<>(true));
        }
    }

    static class ErrorResumeFunction<T> implements Function<Throwable,ObservableSource<MimemexHttpResponse.MobBaseRes<T>>> {

        @Override
        public ObservableSource<MimemexHttpResponse.MobBaseRes<T>> apply(Throwable throwable) {
            // A SocketTimeoutException, for example, becomes an ApiException with code UNKNOWN
            // (1000) and the shared network tip text.
            return Observable.error(CustomException.handleException(throwable));
        }
    }

    static class ResponseFunction<T> implements Function<MimemexHttpResponse.MobBaseRes<T>, ObservableSource<T>> {
        /**
         * Whether the payload is a list; a null result on success becomes an empty list either way.
         */
        boolean isList = false;//是否返回的是列表，由于后台会将result设置为空

        public ResponseFunction() {
        }

        public ResponseFunction(boolean isList) {
            this.isList = isList;
        }

        @Override
        public ObservableSource<T> apply(MimemexHttpResponse.MobBaseRes<T> response){
            // The code is read up front because it is both checked for token expiry and carried
            // into the ApiException.
            int code = response.getCode();

            if(response.success()) {//返回成功
              // RxJava cannot emit null. Both variants substitute an empty ArrayList, which also
              // serves requests typed Object.
              if(response.getResult()==null){
                  if(isList){
                      return Observable.just((T) new ArrayList<>());
                  }else{
                      return Observable.just((T) new ArrayList<>());
                  }
              }
                return Observable.just(response.getResult());
            }else{
                // Navigation to login happens, and the error is still emitted afterwards.
                if(code== ResponseTransformer.RESPONSE_TOKEN_EXPIRED_EXCEPTION){//登录异常码
                    // The extras fragment=device and toLogin=true are handed to the router along
                    // with the /app/MainActivity path.
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment","device");
                    bundle.putBoolean("toLogin",true);
                    RouterUtil.navigation("/app/MainActivity",bundle);
                }

                //error,抛出错误信息
                String desc = response.getDesc();
                // An empty or null desc falls back to message; the resource string is used only
                // when message is null too, so an empty message survives as the description.
                if(TextUtils.isEmpty(desc)){
                    desc = response.getMessage();
                }
                if(desc ==null) desc = Utils.getApp().getString(com.mimemex.base.R.string.connect_distroom_network_err);
                 // No cause is attached, and the code is the server's own rather than one of
                 // CustomException's.
                 return Observable.error(new ApiException(desc,code,null));
            }
        }
    }
}
