/*
 * Listens to device and family updates from DeviceCentre while the lifecycle owner is between
 * onStart and onDestroy. The callback registered in onStart records the device count and forwards
 * the device list and family id to a speech service looked up through the router. On failure codes
 * 1403 or 1404 it shows a blocking dialog on the current activity. onDestroy removes the same
 * callback instance held in the final field. The service is looked up once in the constructor and
 * may be null, so every use checks it.
 */
package activity.block.main;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.statistics.CommonStat;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import device.AppStartInit;

import java.util.List;

public class DeviceDataObserver implements DefaultLifecycleObserver {

    private static final String TAG = "DeviceDataObserver";
    private final BaseDeviceCallBack deviceCallBack;
    private ISpeechRouterService service;

    public DeviceDataObserver() {
        service = (ISpeechRouterService) RouterUtils.INSTANCE.getService("/module_speech/service");
        deviceCallBack = new BaseDeviceCallBack() {

            @Override
            public void remoteDevices(List<AbstractDevice> abstractDevices) {
                // A null list counts as zero devices, so the stored count is always set. Syncing
                // needs both a non-null list and a service that reports itself initialised.
                int size = abstractDevices == null ? 0 : abstractDevices.size();
                VAppLog.d(TAG, "remoteDevices size:" + size);
                DeviceGlobalParams.getInstance().setUserDeviceCount(size);
                if ( service != null && service.isInit() && abstractDevices != null) {
                    service.syncDevices(abstractDevices);
                }
            }

            @Override
            public void remoteRoomDeviceFail(int code, String msg) {
                VAppLog.d(TAG, "remoteRoomDeviceFail code:"+code+",msg:"+msg);
                // Both codes lead to the same dialog; any other failure code is only logged.
                if( code == 1403 || code == 1404){
                    familyNotExist();//当前家庭已被管理员删除
                }
            }

            @Override
            public void familyInfo(Family family) {
                if (family != null && service != null ) {
                    service.updateFamilyInfo(family.getFamilyId());
                }
            }
        };
        // Reports a device list statistic with 0 and null each time an observer is constructed,
        // before any callback is registered.
        CommonStat.staticsDeviceList(0, null);
    }

    private void familyNotExist() {
        Activity lastActivity = AppStartInit.getInstance().getCurrentActivity();
        // The dialog needs a live activity; when none is current, or it is finishing or destroyed,
        // nothing is shown.
        if (lastActivity != null && !lastActivity.isDestroyed() && !lastActivity.isFinishing()) {
            MLAlertDialog alertDialog = new MLAlertDialog.Builder(lastActivity)
                    .setTitle("温馨提示")
                    .setMessage("该家庭已被管理员删除，所有功能不可用")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The only button refreshes family info with null before closing the
                            // dialog.
                            DeviceCentre.getInstance().refreshFamilyInfo(null);
                            dialog.dismiss();
                        }
                    })
                    .create();
            // Not cancelable, so that button is the only way to close it.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        VAppLog.d(TAG, "onStart");
        try {
            // An exception from registering is swallowed, leaving only the log line; the same
            // holds for removal in onDestroy.
            DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack);
        } catch (Exception e) {}
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        VAppLog.d(TAG, "onDestroy");
        try {
            DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
        } catch (Exception e) {}
    }
}
