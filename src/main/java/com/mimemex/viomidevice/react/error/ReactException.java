/*
 * Handles exceptions thrown from React Native module calls. It builds a report with a header
 * naming the crash kind, the version and model, the exception message and the message of each
 * cause. It posts the report to Bugly, logs it, sets the static flag, routes to the main screen
 * and finishes the host activity.
 */
package com.mimemex.viomidevice.react.error;

import android.app.Activity;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.tencent.bugly.crashreport.CrashReport;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.utils.VAppLog;

public class ReactException implements NativeModuleCallExceptionHandler {
    public static final String TYPE_PLUGIN = "TYPE_PLUGIN";
    public static final String TYPE_MALL = "TYPE_MALL";
    private static final String TAG = "ReactException";
    private Activity mActivity;
    private String mType;
    private int mVersion;
    private String mModel;
    /**
     * Static and shared by all instances, and set to true by every handled exception.
     */
    public static boolean hasException = false;

    public ReactException(Activity mActivity, String type, int version, String model) {
        this.mActivity = mActivity;
        this.mType = type;
        this.mVersion = version;
        this.mModel = model;
    }

    @Override
    public void handleException(Exception e) {
        StringBuilder sBuilder = new StringBuilder();
        // TYPE_PLUGIN selects the plugin header, and any other type gets the mall header.
        sBuilder.append(mType.equals(TYPE_PLUGIN) ? "===插件崩溃===" : "===商城崩溃===");
        sBuilder.append("\n");
        sBuilder.append("version:"+mVersion);
        sBuilder.append("  ");
        sBuilder.append("model:"+mModel);
        sBuilder.append("\n");
        if (e.getMessage() != null)
            sBuilder.append(e.getMessage());
        // 获取导致这个异常的异常信息
        Throwable throwable = e.getCause();
        // Walks the cause chain and adds one line per cause, so a cause with no message adds the
        // text null.
        while (throwable != null) {
            sBuilder.append("\n");
            sBuilder.append(throwable.getMessage());
            throwable = throwable.getCause();
        }
        CrashReport.postCatchedException(new MimemexRNException(sBuilder.toString()));
        VAppLog.e(TAG, sBuilder.toString());
        hasException = true;
        RouterUtil.navigation("/app/MainActivity");
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed())
            mActivity.finish();
    }
}
