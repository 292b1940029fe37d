/*
 * Runs the same pipeline as ResponseTransformer, but for streams that emit the MobBaseRes body
 * directly, so the code, result, desc and message are read without unwrapping. Upstream errors go
 * through ApiExceptionKt.handleException before the flatMap. Each body then yields either its
 * result or an ApiException carrying its code.
 */
package com.mimemex.baselib.retrofit.response;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mimemex.baselib.data.ApiException;
import com.mimemex.baselib.data.ApiExceptionKt;
import com.mimemex.baselib.data.MimemexHttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class ResponseTransformer2 {

  /**
   * Both factories build identical pipelines apart from the flag handed to ResponseFunction; apply
   * each with compose on a body stream.
   */
  public static <T> ObservableTransformer<MimemexHttpResponse.MobBaseRes<T>, T> handleResult() {
    return new MyObservableTransformer<>();
  }
  public static <T> ObservableTransformer<MimemexHttpResponse.MobBaseRes<T>, T> handleListResult() {
    return new MyListObservableTransformer<>();
  }

  static class MyListObservableTransformer<T> implements ObservableTransformer<MimemexHttpResponse.MobBaseRes<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<MimemexHttpResponse.MobBaseRes<T>> tObservable) {
      // Error mapping comes before flatMap, so ApiExceptions produced by ResponseFunction are not
      // passed through handleException again.
      Observable<MimemexHttpResponse.MobBaseRes<T>> observable = tObservable.onErrorResumeNext(new ErrorResumeFunction<>());
      return observable.flatMap(new ResponseFunction<>(true));
    }
  }

  static class MyObservableTransformer<T> implements ObservableTransformer<MimemexHttpResponse.MobBaseRes<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<MimemexHttpResponse.MobBaseRes<T>> tObservable) {

      Observable<MimemexHttpResponse.MobBaseRes<T>> observable = tObservable.onErrorResumeNext(new ErrorResumeFunction<>());

      return observable.flatMap(new ResponseFunction<>());
    }
  }

  static class ResponseFunction<T> implements Function<MimemexHttpResponse.MobBaseRes<T>, ObservableSource<T>> {
    /**
     * Set only by the list variant; the null-result branch below yields the same value whichever
     * way it is set.
     */
    boolean isList = false;

    public ResponseFunction() {
    }

    public ResponseFunction(boolean isList) {
      this.isList = isList;
    }

    @Override
    public ObservableSource<T> apply(MimemexHttpResponse.MobBaseRes<T> mimemexHttpResponse) {
      // Read up front but used only on the failure path, as the ApiException code.
      int code = mimemexHttpResponse.getCode();
      if (mimemexHttpResponse.success()) {
        // Observable.just cannot take null in RxJava 2. Both variants substitute an empty
        // ArrayList, which also serves requests typed Object.
        if (mimemexHttpResponse.getResult() == null) {
          if (isList) {
            return Observable.just((T) new ArrayList<>());
          } else {
            return Observable.just((T) new ArrayList<>());
          }
        } else {
          return Observable.just(mimemexHttpResponse.getResult());
        }
      }
      // The fallback order is desc, then message if desc is null or empty, then the network-error
      // resource only if message is null. Example: desc null and message "timeout" give "timeout".
      String desc = mimemexHttpResponse.getDesc();
      if (TextUtils.isEmpty(desc)) {
        desc = mimemexHttpResponse.getMessage();
      }
      if (desc == null) {
        desc = Utils.getApp().getString(com.mimemex.baselib.R.string.connect_distroom_network_err);
      }

      // No cause is attached; subscribers see only this text and the code.
      ApiException exception = new ApiException(desc, code, null);

      return Observable.error(exception);
    }
  }

  static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<MimemexHttpResponse.MobBaseRes<T>>> {
    @Override
    public ObservableSource<MimemexHttpResponse.MobBaseRes<T>> apply(Throwable throwable) {
      // The stream stays in an error state, with the upstream throwable replaced by what
      // handleException returns.
      return Observable.error(ApiExceptionKt.handleException(throwable));
    }
  }

}
