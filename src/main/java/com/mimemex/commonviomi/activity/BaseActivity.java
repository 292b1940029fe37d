package com.mimemex.commonviomi.activity;

import android.content.Context;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.R;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.commonviomi.util.log;
import com.mimemex.vlog.Vlog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Base of the screens that set their own layout (often before calling super.onCreate). After
 * super.onCreate the common title bar views of the layout, if any, are wired: id_title becomes
 * mTitleView and id_back closes the page. Messages sent to mHandler reach processMsg on the main
 * thread while the page is alive.
 */
public abstract class BaseActivity extends CommonActivity {
    /** Log tag of the screen: its simple class name. */
    protected final String TAG = getClass().getSimpleName();
    /** This screen, for callbacks that need it as Activity or Context. */
    protected final Activity activity = this;
    protected final Activity activity_2 = this;
    protected Handler mHandler;
    protected Context mContext;
    protected TextView mTitleView;
    protected CompositeDisposable mCompositeDisposable;

    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseActivity> mRefActivity;

        private ActivityHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            mRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mRefActivity.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            try {
                activity.processMsg(msg);
            } catch (Exception e) {
                Vlog.e("BaseActivity", "handle error=" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mHandler = new ActivityHandler(this);
        ActivityManager.addActivity(this);
        initTitleBar();
        initListener();
    }

    /**
     * Called at the end of onCreate, after the title bar is set up; screens override it to hook
     * up their own listeners (e.g. a back button of their own).
     */
    public void initListener() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleBar();
    }

    /**
     * Looks up the common title bar of the current layout; absent views are left alone.
     */
    private void initTitleBar() {
        View title = findViewById(R.id.id_title);
        if (title instanceof TextView) {
            mTitleView = (TextView) title;
        }
        View back = findViewById(R.id.id_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * 处理 mHandler 收到的消息（主线程）
     */
    protected void processMsg(Message msg) {
    }

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void logd(String msg) {
        log.d(getClass().getSimpleName(), msg);
    }

    public void loge(String msg) {
        log.myE(getClass().getSimpleName(), msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
