/*
 * Adapts RxJava streams of MimemexHttpResponse into streams of the payload carried in its
 * MobBaseRes. Each transformer first passes any upstream error through
 * ApiExceptionKt.handleException. It then flatMaps every response through ResponseFunction, which
 * emits the result on success or fails with an ApiException built from the body's code and text.
 * The two variants differ only in what they emit when a successful body has a null result.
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

/**
 * Turns a MimemexHttpResponse stream into its payload, or into an ApiException when the body reports
 * failure.
 */
public class ResponseTransformer {

  //Token过期
  public static final int RESPONSE_TOKEN_EXPIRED_EXCEPTION = 919;

  public static <T> ObservableTransformer<MimemexHttpResponse<T>, T> handleResult() {
    return new MyObservableTransformer<>();
  }
  /**
   * Intended for list results: a successful body with a null result yields an empty ArrayList, so
   * subscribers still get one item.
   */
  public static <T> ObservableTransformer<MimemexHttpResponse<T>, T> handleListResult() {
    return new MyListObservableTransformer<>();
  }

  static class MyListObservableTransformer<T> implements ObservableTransformer<MimemexHttpResponse<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<MimemexHttpResponse<T>> tObservable) {
      // onErrorResumeNext sits before flatMap, so only failures of the source go through
      // handleException; an ApiException raised by ResponseFunction reaches the subscriber as it
      // was built.
      Observable<MimemexHttpResponse<T>> observable = tObservable.onErrorResumeNext(new ErrorResumeFunction<>());
      return observable.flatMap(new ResponseFunction<>(true));
    }
  }

  static class MyObservableTransformer<T> implements ObservableTransformer<MimemexHttpResponse<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<MimemexHttpResponse<T>> tObservable) {

      Observable<MimemexHttpResponse<T>> observable = tObservable.onErrorResumeNext(new ErrorResumeFunction<>());

      return observable.flatMap(new ResponseFunction<>());
    }
  }

  static class ResponseFunction<T> implements Function<MimemexHttpResponse<T>, ObservableSource<T>> {
    /**
     * False by default; true only when passed by the list variant, and it decides the substitute
     * for a null result.
     */
    boolean isList = false;

    public ResponseFunction() {
    }

    public ResponseFunction(boolean isList) {
      this.isList = isList;
    }

    @Override
    public ObservableSource<T> apply(MimemexHttpResponse<T> mimemexHttpResponse) {
      int code = mimemexHttpResponse.getMobBaseRes().getCode();
      if (mimemexHttpResponse.getMobBaseRes().success()) {
        // RxJava 2 rejects null in Observable.just, so a null result is replaced by a value rather
        // than emitted.
        if (mimemexHttpResponse.getMobBaseRes().getResult() == null) {
          if (isList) {
            return Observable.just((T) new ArrayList<>());
          } else {
            return Observable.just((T) new Object());
          }
        } else {
          return Observable.just(mimemexHttpResponse.getMobBaseRes().getResult());
        }
      }
      // The text falls back in order: desc, then message when desc is null or empty, then the
      // app's network-error string only when message is null. An empty message is kept. Example:
      // desc "" and message null give the resource string.
      String desc = mimemexHttpResponse.getMobBaseRes().getDesc();
      if (TextUtils.isEmpty(desc)) {
        desc = mimemexHttpResponse.getMobBaseRes().getMessage();
      }
      if (desc == null) {
        desc = Utils.getApp().getString(com.mimemex.baselib.R.string.connect_distroom_network_err);
      }

      // The cause is null, so the failure carries only text and the server code. A code such as
      // RESPONSE_TOKEN_EXPIRED_EXCEPTION reaches subscribers here whenever success() is false for
      // it.
      ApiException exception = new ApiException(desc, code, null);

      return Observable.error(exception);
    }
  }

  static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<MimemexHttpResponse<T>>> {
    @Override
    public ObservableSource<MimemexHttpResponse<T>> apply(Throwable throwable) {
      return Observable.error(ApiExceptionKt.handleException(throwable));
    }
  }

}
