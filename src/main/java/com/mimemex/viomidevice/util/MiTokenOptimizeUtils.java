/*
 * Decides whether a device action must first get account authorization, and shows the dialog that
 * starts it. A device counts when its manufacturer is exactly "miot". Authorization is needed only
 * while LoginManager reports no Mi login, and the single-device, list and id overloads all come
 * down to that test. needInterceptShareDevice keeps a process-wide one-shot flag, so the share
 * interception fires at most once.
 */
package com.mimemex.viomidevice.util;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.manager.LoginManager;
import com.xiaomi.smarthome.common.ui.dialog.DialogUtils;

import java.util.List;

public class MiTokenOptimizeUtils {
    public static final String TAG = MiTokenOptimizeUtils.class.getSimpleName();
    /**
     * One-shot switch: it starts true, the first needInterceptShareDevice call that returns true
     * clears it, and nothing here sets it back.
     */
    private static boolean isInterceptShareDevice=true;

    public static boolean needMiToken(AbstractDevice device) {
        if ("miot".equals(device.getDevice().getManufacturer()) && !LoginManager.getInstance().checkMiLogin()) {
            return true;
        }
        return false;
    }
    public static boolean needMiToken(List<AbstractDevice> devices) {
        if(hasMiDevice(devices) && !LoginManager.getInstance().checkMiLogin()) {
            return true;
        }
        return false;
    }

    /**
     * Stops at the first "miot" device; an empty list gives false, so needMiToken on an empty list
     * also gives false.
     */
    public static boolean hasMiDevice(List<AbstractDevice> devices){
        for (AbstractDevice device:devices){
            if ("miot".equals(device.getDevice().getManufacturer())) {
                return true;
            }
        }
        return false;
    }

    public static boolean needMiToken(String deviceId) {
        return needMiToken(DeviceCentre.getInstance().getDevice(deviceId));
    }

    public static void goToMiLoginPage(Activity activity, DialogUtils.CallBack<Object> confirmCallBack, DialogUtils.CallBack<Object> cancelCallBack) {
        DialogUtils.showMiCommonDialog(activity, R.drawable.icon_mi
                , "授权小米帐号",
                "该设备联网需要登录小米帐号并授权，获得链接设备的权限",
                "暂不"
                , "去授权"
                , dialog -> {
                    // The first handler opens the third-party account route before passing null to
                    // confirmCallBack; both callbacks are optional.
                    ARouter.getInstance().build("/app/account/thirdaccount").navigation();
                    if (confirmCallBack != null) {
                        confirmCallBack.call(null);
                        return;
                    }
                }
                , dialog -> {
                    VAppLog.d(TAG, "goToMiLoginDialog dismiss");
                    if (cancelCallBack != null) {
                        cancelCallBack.call(null);
                        return;
                    }
                });
    }

    public static boolean needInterceptShareDevice(){
        // A logged-in user gets false without using up the flag, so the single true result is kept
        // for a later logged-out call.
        if(LoginManager.getInstance().checkMiLogin() || !isInterceptShareDevice){
            return false;
        }else{
            isInterceptShareDevice = false;
            return true;
        }
    }
}
