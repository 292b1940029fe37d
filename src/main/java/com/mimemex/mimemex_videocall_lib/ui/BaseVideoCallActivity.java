package com.mimemex.mimemex_videocall_lib.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.CallDialogFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Parent of the call screens: registers each one with EventBus while it exists (so the
 * RejectEvent / CallDialogFinishEvent subscribers of the screens are reached) and keeps the
 * screen in front as VVideoCallManager's current activity.
 */
public class BaseVideoCallActivity extends AppCompatActivity {

    private static final String TAG = BaseVideoCallActivity.class.getName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VVideoCallManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (VVideoCallManager.getInstance().getCurrentActivity() == this) {
            VVideoCallManager.getInstance().removeCurrentActivity();
        }
    }

    /**
     * A call dialog closed. Screens that must react subscribe to the event themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseCallDialogFinish(CallDialogFinishEvent event) {
        LogUtils.i(TAG, getClass().getSimpleName() + " saw a call dialog finish");
    }
}
