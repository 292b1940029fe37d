/*
 * Provides one process-wide event bus built on a serialized PublishRelay. post delivers only to
 * observers subscribed at that moment. postSticky also remembers the latest event per runtime
 * class, so registerSticky subscribers receive it on top of live events. Each register variant
 * filters the relay by type and differs only in the thread used for subscription and delivery.
 * unregister disposes a returned Disposable to stop delivery.
 */
package com.mimemex.messageboard_lib.event;

import android.annotation.SuppressLint;

import com.jakewharton.rxrelay3.PublishRelay;
import com.jakewharton.rxrelay3.Relay;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsgBoardRxBus {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed bus.
     */
    private static volatile MsgBoardRxBus INSTANCE;

    public static MsgBoardRxBus getInstance() {
        if (INSTANCE == null) {
            synchronized (MsgBoardRxBus.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MsgBoardRxBus();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * toSerialized lets SDK callback threads and UI code post concurrently without interleaving
     * emissions; a PublishRelay does not replay earlier events to later subscribers.
     */
    private final Relay<Object> mBus;

    /**
     * Keyed by the exact runtime class of the posted event, so only the last sticky event of each
     * class is kept.
     */
    private final Map<Class<?>, Object> mStickyEventMap;

    /**
     * A separately constructed bus has its own relay and map, so events posted to it never reach
     * subscribers of getInstance.
     */
    public MsgBoardRxBus() {
        mBus = PublishRelay.create().toSerialized();
        mStickyEventMap = new ConcurrentHashMap<>();
    }

    private boolean hasObservers() {
        return mBus.hasObservers();
    }

    /**
     * ofType passes instances of the type and its subclasses, so registering BaseEvent.class also
     * receives MsgBoardEvent posts.
     */
    private <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }

    /**
     * The stored event is looked up by the exact requested class, while postSticky stores it under
     * event.getClass(). Example: postSticky of a MsgBoardEvent is stored under
     * MsgBoardEvent.class, so registerSticky(BaseEvent.class) finds nothing stored and gets only
     * later live events. The map is read when this method runs, not when the observer subscribes.
     */
    private <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        synchronized (mStickyEventMap) {
            Observable<T> observable = mBus.ofType(eventType);
            final Object event = mStickyEventMap.get(eventType);

            if (event != null) {
                // The created source emits the stored event once and never completes, so the
                // merged stream stays open for live events.
                return observable.mergeWith(Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(final ObservableEmitter<T> emitter) throws Throwable {
                        T cast = eventType.cast(event);
                        if (cast != null) {
                            emitter.onNext(cast);
                        }
                    }
                }));
            } else {
                return observable;
            }
        }
    }

    /*****
     * 发送消息
     *****/
    public void post(BaseEvent event) {
        mBus.accept(event);
    }

    /*****
     * 发送 Sticky 消息
     *****/
    public void postSticky(BaseEvent event) {
        // The event is stored before it is emitted, so a sticky subscriber that registers later
        // still receives it.
        synchronized (mStickyEventMap) {
            mStickyEventMap.put(event.getClass(), event);
        }
        mBus.accept(event);
    }

    /*****
     * 订阅
     *****/
    public <T> Disposable register(Class<T> eventType, Scheduler scheduler, Consumer<T> consumer) {
        return toObservable(eventType)
                .observeOn(scheduler)
                .subscribe(consumer);
    }

    public <T> Disposable register(Class<T> eventType, Scheduler scheduler, Consumer<T> consumer, Consumer<Throwable> error) {
        return toObservable(eventType)
                .observeOn(scheduler)
                .subscribe(consumer, error);
    }

    public <T> Disposable register(Class<T> eventType, Scheduler scheduler, Consumer<T> consumer, Consumer<Throwable> error, Action complete) {
        return toObservable(eventType)
                .observeOn(scheduler)
                .subscribe(consumer, error, complete);
    }

    /**
     * With no scheduler given, the consumer runs synchronously on whatever thread called post.
     */
    public <T> Disposable register(Class<T> type, Consumer<T> consumer) {
        return toObservable(type)
                .subscribe(consumer);
    }

    @SuppressLint("CheckResult")
    public <T> Disposable register(Class<T> type, Consumer<T> consumer, Consumer<Throwable> error) {
        return toObservable(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, error);
    }

    public <T> Disposable register(Class<T> type, Consumer<T> consumer, Consumer<Throwable> error, Action complete) {
        // subscribeOn only moves the act of subscribing to the main thread; the consumer still
        // runs on the posting thread.
        return toObservable(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, error, complete);
    }

    /*****
     * 订阅 Sticky ( 支持黏性 ) 消息
     *****/
    public <T> Disposable registerSticky(Class<T> eventType, Scheduler scheduler, Consumer<T> consumer) {
        return toObservableSticky(eventType)
                .observeOn(scheduler)
                .subscribe(consumer);
    }

    /**
     * Delivers both live events and any stored event on the Android main thread.
     */
    public <T> Disposable registerSticky(Class<T> eventType, Consumer<T> consumer) {
        return toObservableSticky(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    @SuppressLint("CheckResult")
    public <T> Disposable registerSticky(Class<T> type, Consumer<T> consumer, Consumer<Throwable> error) {
        return toObservableSticky(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, error);
    }

    /*****
     * 移除 Sticky ( 支持黏性 ) 消息
     *****/
    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (mStickyEventMap) {
            return eventType.cast(mStickyEventMap.remove(eventType));
        }
    }

    public void removeAllStickyEvents() {
        synchronized (mStickyEventMap) {
            mStickyEventMap.clear();
        }
    }

    /*****
     * 解除订阅
     *****/
    public void unregister(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
