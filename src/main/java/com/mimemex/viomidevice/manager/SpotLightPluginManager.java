/*
 * Handles the light group model "viot.light.group". It can prefetch that model's plugin through
 * ModelPluginManager with no agreement check and no progress UI, logging only the result. It can
 * also open the plugin page, unless the current family is shared, in which case a limit dialog is
 * shown instead.
 */
package com.mimemex.viomidevice.manager;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.data.enums.LightGroupSourceType;
import com.mimemex.viomidevice.model.bean.IotPluginInfo;
import com.mimemex.viomidevice.util.DeviceClickUtil;
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;

/**
 * 用来处理点光源设备基础业务
 * 1.提前检查插件是否已下载
 * 2.调用打开点光源插件页
 */
public class SpotLightPluginManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static SpotLightPluginManager INSTANCE;
    private static final String TAG = SpotLightPluginManager.class.getSimpleName();
    public static final String SPOT_LIGHT_MODEL = "viot.light.group";


    public static SpotLightPluginManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SpotLightPluginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpotLightPluginManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 检查创建聚光灯插件是否需要下载
     */
    public void checkSpotLightPlugin() {
        // Clears the shared manager's dialog so this check runs silently; any dialog a screen had
        // set is also dropped.
        ModelPluginManager.getInstance().initView(null);
        // Null pid and did skip the agreement check. The return code is ignored, so if a check is
        // already running nothing happens, and the outcome is only logged.
        ModelPluginManager.getInstance().checkDevicePlugin(Utils.getApp(),
                SPOT_LIGHT_MODEL,
                null,
                null, new AppCallback<IotPluginInfo>() {
                    @Override
                    public void onSuccess(IotPluginInfo data) {
                        VAppLog.d(TAG, "checkSpotLightPlugin onSuccess: " + data);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        VAppLog.d(TAG, "checkSpotLightPlugin onFail, errorCode: " + errorCode + " msg: " + msg);
                    }
                });
    }

    /**
     * 打开创建聚光灯页面
     */
    public void openLightPluginPage() {
        // An empty did with the CREATE source type opens the page for a new light group.
        openLightPluginPage("", LightGroupSourceType.CREATE.ordinal());
    }

    /**
     * 打开创建聚光灯页面
     */
    public void openLightPluginPage(String did, int lightGroupSourceType) {
        Family family = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        Activity topActivity = ActivityUtils.getTopActivity();
        // In a shared family the limit dialog is shown and the page is not opened; confirming does
        // nothing further.
        if (family != null && family.isShared()) {
            DialogContentEntity dialogContentEntity = new DialogContentEntity();
            dialogContentEntity.setTitleSize(16);
            dialogContentEntity.setTitle(topActivity.getString(R.string.tabbar_familymember_limit_to_add));
            dialogContentEntity.setConfirmText(topActivity.getString(R.string.common_confirm));
            DialogUtils.showCommonDialog8(topActivity, dialogContentEntity, isConfirm -> {
            });
            return;
        }
        // The did and source type are passed on unchanged to the plugin page.
        DeviceClickUtil.openPluginDevice(SPOT_LIGHT_MODEL, did, lightGroupSourceType);
    }
}
