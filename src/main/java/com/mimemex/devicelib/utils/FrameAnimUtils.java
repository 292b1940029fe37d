/*
 * Plays a frame-by-frame animation in an ImageView by looking up mipmap resources named from a
 * prefix plus a three-digit frame number. start() shows frame 0 at once, then advances one frame
 * every delayMillis. When the device type is PHONE it uses an RxJava interval; otherwise it
 * re-posts a Runnable on a Handler. Both paths call setImg until currIndex reaches length and then
 * notify the finish listener. close() cancels both timers and drops the handler and context.
 */
package com.mimemex.devicelib.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FrameAnimUtils {

    private final String TAG = "FrameAnimUtils";
    private int length; // 序列帧长度
    private String imgName; // 图片名称前缀，后接三位帧序号
    private Context context;
    private ImageView iv;
    private int currIndex;

    private final int delayMillis = 40; //帧间隔时间
    private Handler currHandler;
    Disposable mDisposable;
    private OnFinishListener onFinishListener;
    private OnPlayListener onPlayListener;

    public FrameAnimUtils(Context context, String imgName, ImageView iv,int length) {
        this.context = context;
        this.length = length;
        this.iv = iv;
        this.imgName =imgName;
        currHandler = new Handler();
    }

    /**
     * 更新图片名称
     * @param imgName
     */
    public void setImgName(String imgName){
        this.imgName = imgName;
    }

    /**
     * Zero-pads currIndex to three digits after the prefix, e.g. prefix "wave" with index 7 gives
     * "wave007", 42 gives "wave042", 123 gives "wave123". It resolves that name as a mipmap in the
     * app's own package and reports the index to the play listener before advancing it.
     */
    private void setImg() {

        String name=imgName;
        if (currIndex < 10) {
            name+="00" + currIndex;
        } else if (currIndex < 100) {
            name+="0" + currIndex;
        } else {
            name+="" + currIndex;
        }
        int resId=context.getResources().getIdentifier(name,"mipmap",context.getPackageName());
        iv.setImageResource(resId);
        if(onPlayListener!=null){
            onPlayListener.onPlay(currIndex);
        }
        currIndex++;
    }

    /**
     * Handler-path tick: it re-posts itself only while frames remain, so the chain ends on its own
     * after the finish callback. With length 10, frames 1 to 9 follow frame 0 at 40 ms steps and
     * onFinished runs at roughly 400 ms.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (currIndex < length) {
                setImg();
                currHandler.postDelayed(runnable, delayMillis);
            } else {
                if (onFinishListener != null) {
                    onFinishListener.onFinished();
                }
            }
        }
    };

    public void start() {
        // Frame 0 is drawn synchronously even when length is 0; in that case the first tick goes
        // straight to onFinished.
        currIndex = 0;
        setImg();
        // Cancelling any pending Runnable and disposing an earlier subscription first keeps a
        // restart from running two timers against the shared currIndex.
        if(currHandler!=null){
            currHandler.removeCallbacks(runnable);
        }
        if(mDisposable!=null){
            mDisposable.dispose();
            mDisposable=null;
        }

        if(Constants.mDeviceType==DeviceType.PHONE) {
            mDisposable = Observable.interval(delayMillis, delayMillis, TimeUnit.MILLISECONDS)
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(aLong -> {
                        VLog.d(TAG, "currIndex-->" + currIndex);
                        // The subscription is disposed after the last frame, so onFinished is
                        // called once.
                        if (currIndex < length) {
                            setImg();
                        } else {
                            if (mDisposable != null) {
                                mDisposable.dispose();
                                mDisposable = null;
                            }
                            if (onFinishListener != null) {
                                onFinishListener.onFinished();
                            }
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
        }else{
            currHandler.postDelayed(runnable, delayMillis);
        }
    }

    public interface OnFinishListener {
        void onFinished();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * Stops whichever timer is active and clears the handler and context references; the listeners
     * stay set.
     */
    public void close() {
        VLog.d(TAG,"close");
        if(currHandler!=null){
            currHandler.removeCallbacks(runnable);
            currHandler=null;
        }
        if(mDisposable!=null){
            mDisposable.dispose();
            mDisposable=null;
        }
        if(context!=null){
            context=null;
        }
    }

    public interface OnPlayListener {
        void onPlay(int counter);
    }

    public void setOnPlayListener(OnPlayListener onPlayListener){
        this.onPlayListener=onPlayListener;
    }
}
