/*
 * Cycles an ImageView through an array of image sources with Glide, swapping images every half
 * second with a cross-fade. start shows the first image at once and then runs an RxJava interval
 * timer that calls setImg on each tick, and currIndex is the state the two share. The constructor
 * registers a lifecycle observer, so destroying the activity calls close, which stops the timer
 * and drops the activity reference.
 */
package com.mimemex.module_device.util;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DeviceResetAnimUtils {
    private static final String TAG = DeviceResetAnimUtils.class.getSimpleName();
    private final int delayMillis = 500; //0.5s

    private AppCompatActivity context;
    private ImageView iv;
    private String[] images;
    private int currIndex;
    private Disposable mDisposable;

    public DeviceResetAnimUtils(AppCompatActivity context, ImageView iv, String[] images) {
        this.context = context;
        this.iv = iv;
        this.images = images;

        context.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                close();
            }
        });
    }

    private void setImg() {
        RequestManager manager = Glide.with(context);
        // The index wraps with the modulo, so images must not be empty. With 3 images, currIndex
        // 0,1,2,3,4 loads images 0,1,2,0,1.
        manager.load(images[currIndex % images.length])
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
        currIndex++;
    }

    public void start() {
        currIndex = 0;
        setImg();

        // An earlier timer is disposed first, so calling start twice does not leave two timers
        // advancing the same index.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

        // The first tick comes 500 ms after the first image is shown, and later ticks follow every
        // 500 ms.
        mDisposable = Observable.interval(delayMillis, delayMillis, TimeUnit.MILLISECONDS)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(aLong -> {
                    VLog.d(TAG, "currIndex-->" + currIndex);
                    setImg();
                }, throwable -> throwable.printStackTrace());
    }

    public void close() {
        VLog.d(TAG, "close");
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (context != null) {
            context = null;
        }
    }
}
