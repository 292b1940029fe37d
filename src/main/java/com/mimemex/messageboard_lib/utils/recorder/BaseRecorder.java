/*
 * Shared base for the recorders: it holds a fixed temp file path and a three-minute tick timer.
 * start(listener) has the subclass begin capture, then sends elapsed seconds to the listener on
 * the main thread and calls stop() by itself at 180. stop() disposes the timer by clearing the
 * composite; subclasses call super.stop() before their own teardown. onDestroy disposes the
 * composite, and a later start builds a new one.
 */
package com.mimemex.messageboard_lib.utils.recorder;

import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.FileUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class BaseRecorder implements IRecorder {
    private static final String TAG = "BaseRecorder";
    /**
     * Limit in seconds: 3 * 60 = 180.
     */
    private static final long MAX_TIME = 3 * 60;
    /**
     * The path is computed once per instance, so every recording by the same object reuses and
     * overwrites it.
     */
    protected final String mFileName = FileUtil.getCacheFilePath(ImConfig.getInstance().getFilePath() + "/mimemex/board", "tempAudio");
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Disposable recordDisposable;

    protected abstract void start();

    @Override
    public void start(MsgObserverWrapper<Long> listener) {
        start();
        // Any previous timer is disposed so only one timer ticks at a time.
        if (recordDisposable != null && !recordDisposable.isDisposed()) {
            recordDisposable.dispose();
            recordDisposable = null;
        }
        // Ticks start at once with 0 and then come every second. takeUntil lets 180 through and
        // then completes, so the listener sees 0 to 180.
        recordDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .onTerminateDetach()
                .takeUntil(aLong -> aLong == MAX_TIME)
                .subscribeOn(Schedulers.newThread())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    listener.onNext(aLong);
                    if (aLong >= MAX_TIME) {
                        // Calls the overriding stop, which ends capture and clears this timer.
                        stop();
                    }
                }, throwable -> {
                    MsgBoardLogUtils.e(TAG, "start fail---" + throwable.getMessage());
                });
        addDisposable(recordDisposable);
    }

    @Override
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    /**
     * Creates a new composite if onDestroy has set the old one to null.
     */
    private void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public long getTimeInterval() {
        // Default of zero; both recorders here override it with their measured seconds.
        return 0;
    }
}
