/*
 * Rebuilds the launcher app shortcuts. Both known ids are removed first, the device-list shortcut
 * is always added, and the add-device shortcut is added only while LoginManager reports a Mi
 * login, so running this again after logout drops it.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mimemex.module_device.ui.activity.AddDeviceListActivity;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.manager.ShortcutHelper;

public class ShortcutUtil {

    public static final String SHORTCUT_ADDDEVICES = "add_devices";
    public static final String SHORTCUT_SHOWDEVICES = "show_devices";

    public static void setupShortcut(Context context){
        // App shortcuts exist only from API 25 (N_MR1) on, so older systems get none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1){
            return;
        }
        ShortcutHelper mShortcutHelper = new ShortcutHelper(context.getApplicationContext());
        //清除原有所有shortcut
        mShortcutHelper.removeShortcut(SHORTCUT_ADDDEVICES,SHORTCUT_SHOWDEVICES);

        //设备列表
        Intent showDevicesIntent = new Intent();
        // An explicit component is set by class name, and the "fragment" extra with value "device"
        // is passed for the target activity to read.
        showDevicesIntent.setClassName("com.renmelio.water","activity.block.main.MainActivity");
        showDevicesIntent.setAction(Intent.ACTION_VIEW);
        showDevicesIntent.putExtra("fragment","device");
        mShortcutHelper.addOrUpdateShortcut(showDevicesIntent, SHORTCUT_SHOWDEVICES,
                context.getString(R.string.device_list), R.mipmap.device_list);

        //设备添加
        //1.判断登录状态，登陆状态才能添加设备
        if (LoginManager.getInstance().checkMiLogin()){
            Intent addDevicesIntent = new Intent(context,AddDeviceListActivity.class);
            addDevicesIntent.setAction(Intent.ACTION_VIEW);
            mShortcutHelper.addOrUpdateShortcut(addDevicesIntent, SHORTCUT_ADDDEVICES,
                    context.getString(R.string.autoscan_page_title), R.mipmap.device_add);
        }

    }
}
