/*
 * Gives an RxJava Observer that logs each callback through MsgBoardLogUtils under its class name
 * and does nothing else. The Disposable passed to onSubscribe is not kept, so the wrapper itself
 * cannot cancel its subscription.
 */
package com.mimemex.messageboard_lib.event;

import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MsgObserverWrapper<T> implements Observer<T> {
    private static final String TAG = MsgObserverWrapper.class.getSimpleName();

    @Override
    public void onSubscribe(Disposable d) {
        //公共处理
        MsgBoardLogUtils.i(TAG, "onSubscribe");
    }

    @Override
    public void onNext(T t) {
        MsgBoardLogUtils.i(TAG,"onNext:"+t);
    }

    @Override
    public void onError(Throwable e) {
        MsgBoardLogUtils.i(TAG,"onError:"+e.getMessage());
    }

    @Override
    public void onComplete() {
        MsgBoardLogUtils.i(TAG,"onComplete");
    }
}
