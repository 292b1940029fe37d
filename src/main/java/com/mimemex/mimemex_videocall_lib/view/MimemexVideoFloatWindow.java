/*
 * Holds one process-wide floating overlay that stands for a running call. showFloatingWindowView
 * saves the call's state in the singleton's fields and adds the caller's view to the window
 * manager. A tap removes the view and hands the saved state to
 * HookCallVideoLayoutActivity.startResumeCall. dismiss removes the view and, when asked, finishes
 * the activity set by setTopApp.
 */
package com.mimemex.mimemex_videocall_lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.ui.HookCallVideoLayoutActivity;

/**
 * Small floating window that keeps a running call visible after the call screen is left.
 * Tapping it resumes the call screen (HookCallVideoLayoutActivity.startResumeCall) with the same
 * users, elapsed time, remaining time, caller device type and phone number.
 */
public class MimemexVideoFloatWindow {

    private static final String TAG = MimemexVideoFloatWindow.class.getName();
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile MimemexVideoFloatWindow instance;

    private WindowManager windowManager;
    private View floatView;
    private Activity topApp;
    private boolean showing;

    private int callType;
    private String initiativeUserId;
    private String passiveUserId;
    private int timeCount;
    private long leftVideoTimeLength;
    private String fullScreenUserId;
    private int callDeviceType;
    private String callDevicePhonenumber;

    private MimemexVideoFloatWindow() {
    }

    public static MimemexVideoFloatWindow getInstance() {
        if (instance == null) {
            synchronized (MimemexVideoFloatWindow.class) {
                if (instance == null) {
                    instance = new MimemexVideoFloatWindow();
                }
            }
        }
        return instance;
    }

    public void showFloatingWindowView(Context context, View view, int callType, String initiativeUserId,
                                       String passiveUserId, int timeCount, long leftVideoTimeLength,
                                       String fullScreenUserId, int callDeviceType,
                                       String callDevicePhonenumber) {
        // Dismissing first without finishing the top activity removes any overlay still shown, so
        // a second call does not stack two of them.
        dismiss(false);
        this.callType = callType;
        this.initiativeUserId = initiativeUserId;
        this.passiveUserId = passiveUserId;
        this.timeCount = timeCount;
        this.leftVideoTimeLength = leftVideoTimeLength;
        this.fullScreenUserId = fullScreenUserId;
        this.callDeviceType = callDeviceType;
        this.callDevicePhonenumber = callDevicePhonenumber;
        // The window manager and the tap handler use the application context, so neither keeps the
        // activity that opened the window alive.
        Context appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android 8 (API 26) apps must use TYPE_APPLICATION_OVERLAY, while older releases
        // take TYPE_PHONE. Both need the draw-over-other-apps permission; without it addView
        // throws, and the catch below leaves showing false.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.END | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView = view;
        floatView.setOnClickListener(v -> resumeCall(appContext));
        try {
            windowManager.addView(floatView, params);
            showing = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "show float window failed: " + e.getMessage());
            showing = false;
        }
    }

    /**
     * Dismissing before starting the activity keeps the overlay from staying on top of the call
     * screen it resumes.
     */
    private void resumeCall(Context context) {
        dismiss(false);
        HookCallVideoLayoutActivity.startResumeCall(context, callType, initiativeUserId, passiveUserId,
                timeCount, leftVideoTimeLength, fullScreenUserId, callDeviceType, callDevicePhonenumber);
    }

    /**
     * The screen that opened the window; it is finished when the call ends from the window.
     */
    public void setTopApp(Activity activity) {
        this.topApp = activity;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Removes the window. With finishTopApp the screen that opened it is finished too.
     */
    public void dismiss(boolean finishTopApp) {
        // removeView is called only while the view is known to be added, so calling dismiss twice
        // does no harm.
        if (showing && windowManager != null && floatView != null) {
            try {
                windowManager.removeView(floatView);
            } catch (Exception e) {
                LogUtils.e(TAG, "dismiss float window failed: " + e.getMessage());
            }
        }
        showing = false;
        floatView = null;
        if (finishTopApp && topApp != null && !topApp.isFinishing()) {
            topApp.finish();
        }
        // Without finishTopApp the activity reference is kept, so a later dismiss(true) can still
        // finish it.
        if (finishTopApp) {
            topApp = null;
        }
    }
}
