/*
 * Wraps each MimemexLoader backend call in a callback style. Each public method checks its token
 * and other required input first; on a failure it calls onError on the given ObserverWapper and
 * returns without sending a request. Otherwise it subscribes to the loader's Observable and sends
 * one value taken from the response to onNext, and errors to onError. Four methods also pass
 * completion on through onComplete, but generateUserSign and listFaceTimeDevices never call it.
 * Only generateUserSign retries, counting attempts in the shared retryCount field, and
 * getMonthlyRemainingDuration also caches its result in VVideoCallConstants.leftCallTime.
 */
package com.mimemex.mimemex_videocall_lib.cloud;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.cloud.http.service.mimemex.MimemexLoader;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Wraps MimemexLoader calls: checks the inputs first, then reports each result or error through the
 * given ObserverWapper.
 */
public class ApiServiceImpl {
  private static final String TAG = ApiServiceImpl.class.getCanonicalName();

  /**
   * Created in the constructor; each method recreates it if it has been set to null before it is
   * used.
   */
  private MimemexLoader mimemexLoader;

  /**
   * Retries made by the running generateUserSign call. It is shared by every call on this instance
   * and reset to 0 on success and on the final error, so the next call gets the full allowance.
   */
  int retryCount = 0;

  public ApiServiceImpl() {
    mimemexLoader = new MimemexLoader();
  }

  /**
   * Fetches a user signature and emits the "userSign" entry of the response map. The token is
   * checked before userId, so with both empty only the token message is reported.
   */
  public void generateUserSign(final String token, String userId, final ObserverWapper<String> observer) {
    if (TextUtils.isEmpty(token)) {
      observer.onError(new Throwable("mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)"));
      return;
    }
    if (TextUtils.isEmpty(userId)) {
      observer.onError(new Throwable("userId不能为空"));
      return;
    }
    if (mimemexLoader == null) {
      mimemexLoader = new MimemexLoader();
    }
    mimemexLoader.generateUserSign(token, userId).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
      @Override
      public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        // Every error from the request passes through here, and the returned Observable decides
        // whether to resubscribe: emitting the timer item means retry, an error means give up.
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
          @Override
          public ObservableSource<?> apply(Throwable throwable) throws Exception {

            LogUtils.e(TAG, "发生错误 [" + throwable.getMessage() + "] " + "尝试等待时间=" + 1000 + ","
                    + "当前重试次数=" + retryCount);

            retryCount++;
            // Trace: retryCount 0 is logged, becomes 1, retry after 1000 ms; it becomes 2, retry;
            // it becomes 3, and 3 > 2 ends the stream with the throwable. This allows at most
            // three attempts in total.
            return retryCount <= 2 ? Observable.timer(1000, TimeUnit.MILLISECONDS) : Observable.error(throwable);
          }
        });
      }
    }).subscribe(new Consumer<Map<String, String>>() {
      @Override
      public void accept(Map<String, String> map) throws Exception {
        String sign = map.get("userSign");
        LogUtils.i(TAG, "api userSig: " + sign);
        // Reset so a later call does not start with fewer retries.
        retryCount = 0;
        observer.onNext(sign);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        // Reset on the final error for the same reason. The null and empty checks only guard the
        // log line; the observer gets the throwable as it is.
        retryCount = 0;
        if (null != throwable && !TextUtils.isEmpty(throwable.getMessage())) {
          LogUtils.i(TAG, "generateUserSign error: " + throwable.getMessage());
        }
        observer.onError(throwable);
      }
    });
  }

  /**
   * Fetches this month's remaining call duration for the app type from VVideoCallManager; the
   * value is logged as seconds.
   */
  public void getMonthlyRemainingDuration(String token, String userId, final ObserverWapper<Long> observer) {
    if (TextUtils.isEmpty(token)) {
      observer.onError(new Throwable("mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)"));
      return;
    }
    if (TextUtils.isEmpty(userId)) {
      observer.onError(new Throwable("identifier不能为空"));
      return;
    }
    if (mimemexLoader == null) {
      mimemexLoader = new MimemexLoader();
    }
    mimemexLoader.getMonthlyRemainingDuration(token, userId, VVideoCallManager.getAppType())
        .subscribe(new Consumer<Map<String, Long>>() {
      @Override
      public void accept(Map<String, Long> longMap) throws Exception {
        // Unboxing into a primitive long means a response without this key throws
        // NullPointerException here, which RxJava sends to the error consumer below.
        long leftTime = longMap.get("monthlyRemainingDuration");
        LogUtils.i(TAG, "length: " + leftTime + " 秒");

        // Cached globally before the observer is told, so code that reads leftCallTime inside the
        // callback already sees the new value.
        VVideoCallConstants.leftCallTime = leftTime;

        observer.onNext(leftTime);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        observer.onError(throwable);
      }
    }, new Action() {
      @Override
      public void run() throws Exception {
        observer.onComplete();
      }
    });
  }

  /**
   * Uploads a call record and emits the "id" from the response. A null body is rejected before any
   * request, and a missing id fails on unboxing as above.
   */
  public void reportedCallRecords(String token, CallRecordEntity body, final ObserverWapper<Integer> observer) {
    if (TextUtils.isEmpty(token)) {
      observer.onError(new Throwable("mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)"));
      return;
    }
    if (body == null) {
      observer.onError(new Throwable("body is null"));
      return;
    }
    if (mimemexLoader == null) {
      mimemexLoader = new MimemexLoader();
    }
    mimemexLoader.reportedCallRecords(token, body)
        .subscribe(new Consumer<Map<String, Integer>>() {
      @Override
      public void accept(Map<String, Integer> map) throws Exception {
        int id = map.get("id");
        LogUtils.i(TAG, "result id: " + id);
        observer.onNext(id);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        observer.onError(throwable);
      }
    }, new Action() {
      @Override
      public void run() throws Exception {
        observer.onComplete();
      }
    });
  }

  /**
   * Same flow as reportedCallRecords, but sent through the loader's V2 request.
   */
  public void reportedCallRecordsV2(String token, CallRecordEntity body, final ObserverWapper<Integer> observer) {
    if (TextUtils.isEmpty(token)) {
      observer.onError(new Throwable("mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)"));
      return;
    }
    if (body == null) {
      observer.onError(new Throwable("body is null"));
      return;
    }
    if (mimemexLoader == null) {
      mimemexLoader = new MimemexLoader();
    }
    mimemexLoader.reportedCallRecordsV2(token, body)
            .subscribe(new Consumer<Map<String, Integer>>() {
              @Override
              public void accept(Map<String, Integer> map) throws Exception {
                int id = map.get("id");
                LogUtils.i(TAG, "result id: " + id);
                observer.onNext(id);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                observer.onError(throwable);
              }
            }, new Action() {
              @Override
              public void run() throws Exception {
                observer.onComplete();
              }
            });
  }

  /**
   * Emits the "enableFaceTime" flag as a boxed Boolean, so a response without that key passes null
   * to onNext.
   */
  public void enableFaceTime(String mimemexToken, final ObserverWapper<Boolean> observer) {
    if (TextUtils.isEmpty(mimemexToken)) {
      observer.onError(new Throwable("mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)"));
      return;
    }
    if (mimemexLoader == null) {
      mimemexLoader = new MimemexLoader();
    }
    mimemexLoader.enableFaceTime(mimemexToken)
        .subscribe(new Consumer<HashMap<String, Boolean>>() {
          @Override
          public void accept(HashMap<String, Boolean> map) throws Exception {
            Boolean result = map.get("enableFaceTime");
            LogUtils.i(TAG, "result: " + result);
            observer.onNext(result);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            observer.onError(throwable);
          }
        }, new Action() {
          @Override
          public void run() throws Exception {
            observer.onComplete();
          }
        });
  }

  /**
   * Only the token is checked; identifier and userId go to the loader unchecked. The returned
   * devices are mapped to their getDid values in list order, so an empty list gives an empty
   * result.
   */
  public void listFaceTimeDevices(String mimemexToken, String identifier, String userId, final ObserverWapper<ArrayList<String>> observer) {
    if (TextUtils.isEmpty(mimemexToken)) {
      observer.onError(new Throwable("mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)"));
      return;
    }
    if (mimemexLoader == null) {
      mimemexLoader = new MimemexLoader();
    }
    mimemexLoader.listFaceTimeDevices(mimemexToken, identifier, userId)
        .subscribe(new Consumer<List<DeviceEntity>>() {
          @Override
          public void accept(List<DeviceEntity> list) throws Exception {
            ArrayList<String> result = new ArrayList<>();
            for (DeviceEntity entity : list) {
              result.add(entity.getDid());
            }
            observer.onNext(result);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            observer.onError(throwable);
          }
        });
  }
}
