/*
 * Base activity that drives a fixed creation sequence for subclasses. Optional fullscreen setup
 * runs before super.onCreate, followed by the status bar and registration with ActivityManager.
 * Next comes the content view from getContentView with ButterKnife binding and fastInitView, then
 * a main-thread handler, beforeInitView and initView. Messages sent to mHandler reach processMsg
 * only while the activity is alive. Rx subscriptions added through addDisposable are disposed
 * together in onDestroy.
 */
package com.mimemex.commonviomi.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.log;
import com.mimemex.vlog.Vlog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class NewBaseActivity extends CommonActivity {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    protected Handler mHandler;
    protected Context mContext;
    protected CompositeDisposable mCompositeDisposable;

    /**
     * Static and holding the activity only weakly, so queued messages do not keep a destroyed
     * activity reachable.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<NewBaseActivity> mRefActivity;

        private ActivityHandler(NewBaseActivity activity) {
            super(Looper.getMainLooper());
            mRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mRefActivity != null) {
                NewBaseActivity activity = mRefActivity.get();
                if (activity == null) {
                    return;
                }
                // Messages that arrive after finish or destroy are dropped, and an exception from
                // processMsg is logged instead of propagating out of the looper.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        activity.processMsg(msg);
                    } catch (Exception e) {
                        Vlog.e("NewBaseActivity", "handle error=" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // fullScreen runs before super.onCreate and before any content view is set.
        fullScreen();
        super.onCreate(savedInstanceState);
        setStatusBar();
        ActivityManager.addActivity(NewBaseActivity.this);

        View contentView = getContentView();
        // A null content view skips setContentView, the ButterKnife bind and fastInitView, but
        // beforeInitView and initView still run.
        if (contentView != null) {
            setContentView(contentView);
            ButterKnife.bind(this);
            fastInitView();
        }
        mContext = this;
        // The handler is created after fastInitView, so mHandler is still null there and must not
        // be used in it.
        mHandler = new ActivityHandler(NewBaseActivity.this);
        beforeInitView();
        initView();
    }

    protected View getContentView() {
        return getLayoutInflater().inflate(getContentViewId(), null);
    }

    protected abstract int getContentViewId();

    /**
     * 子类可自定义全屏设置
     */
    protected void fullScreen() {

    }

    protected abstract void initView();

    protected void fastInitView() {

    }
    protected void processMsg(Message msg) {

    }

    protected void beforeInitView() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages and callbacks are removed before the handler is dropped; then every
        // disposable added so far is disposed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        dispose();
    }

    public void logd(String msg) {
        log.d(TAG, msg);
    }

    public void loge(String msg) {
        log.myE(TAG, msg);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1 is undone by applying a default Configuration, so the system
        // font-size setting does not resize this UI. setToDefaults also resets the configuration's
        // other fields.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void addDisposable(Disposable disposable) {
        // Created lazily on the first add.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mCompositeDisposable.add(disposable);
    }

    public void dispose() {
        // A disposed CompositeDisposable stays disposed, so anything added to it later is disposed
        // at once.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
