/*
 * Fetches a user signature from the backend through MimemexLoader and reports it to a
 * MimemexTIMObserverWapper. Input checks run first and report through onError without any request.
 * After that, the loader's observable is retried after a fixed delay, and its result map is
 * reduced to the "userSign" entry. The retry counter is a field, so every call on one instance
 * shares it; it is set back to zero when a call ends either way.
 */
package com.mimemex.tencent_im_app;

import android.text.TextUtils;

import com.mimemex.tencent_im_app.http.service.mimemex.MimemexLoader;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>接口实现类  用于辅助实现接口类</p>
 */
public class ApiServiceImpl {

    private static final String TAG = ApiServiceImpl.class.getCanonicalName();

    private MimemexLoader mimemexLoader = new MimemexLoader();


    int retryCount = 0;//如果出现网络问题，重试的次数


    public void generateUserSign(String mimemexToken, String userId, MimemexTIMObserverWapper<String> observer) {
        // Both checks return before any request, so an empty token or user id never reaches the
        // loader.
        if (TextUtils.isEmpty(mimemexToken)) {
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
        mimemexLoader.generateUserSign(mimemexToken, userId)
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                // Each error waits one second. Errors one to four raise the count
                                // to 1..4 and resubscribe after the timer; the fifth raises it to
                                // 5 and is passed on, so there are at most five attempts.
                                int timerDelay = 1000;
                                Vlog.e(TAG, "发生错误，尝试等待时间=" + timerDelay + ",当前重试次数=" + retryCount);
                                retryCount++;//增加重试次数
                                if (retryCount <= 4) {
                                    return Observable.timer(timerDelay, TimeUnit.MILLISECONDS);
                                }
                                return Observable.error(throwable);
                            }

                        });
                    }
                })
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> map) throws Exception {
                        // Null if the response map has no "userSign" key, and that null is still
                        // passed to onNext.
                        String userSign = map.get("userSign");
                        Vlog.i(TAG, "api userSig received");
                        // Resetting here and in the error consumer lets the next call start with
                        // all four retries.
                        retryCount = 0;
                        observer.onNext(userSign);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        retryCount = 0;
                        // Gets the last error once retries are spent; onComplete is never
                        // forwarded to the observer.
                        observer.onError(throwable);
                    }
                });
    }
}
