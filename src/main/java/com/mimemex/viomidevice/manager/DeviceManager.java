/*
 * Deletes a batch of devices by sending each one to its own unbind path, chosen by manufacturer,
 * model and extra flags. The paths are a Talletro manager, a REST delete call, the Viot SDK, and
 * the Mi device manager. Every path reports back on its own schedule. Two counters shared by all
 * the callbacks tally successes and failures. The caller's consumer fires once, with the success
 * count, when those tallies reach the list size. Mi devices that carry a `viotDid` also get a
 * second Viot unbind, which is only logged and never counted.
 */
package com.mimemex.viomidevice.manager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.bean.newdevice.MiConnectingInfo;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.iot.api.ViotSDK;
import com.mimemex.iot.inter.ViotSDKErrorCode;
import com.mimemex.iot.utils.VCallBack;
import com.mimemex.module_mi.device.MiDeviceManager;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.device.TalletroDeviceManager;
import com.mimemex.vlog.Vlog;

import java.util.List;

public class DeviceManager {

    private static final String TAG = "DeviceManager";

    /**
     * Starts every unbind without waiting for any of them, so the callbacks can arrive in any
     * order. Example: three devices where two succeed and one fails give `accept(2)` on the third
     * reply. An empty list starts nothing, so `callBack` is never invoked.
     */
    public static void deleteDevices(List<AbstractDevice> devices,Utils.Consumer<Integer> callBack) {
        // One-element arrays let the anonymous callbacks and lambdas change a shared count, since
        // they may only capture effectively final locals.
        final int[] successCount = {0};
        final int[] failCount = {0};
        for (AbstractDevice abstractDevice: devices) {
            // The branches are tried in order. Manufacturer fbee or talletro wins over the camera
            // model check, and the viot check comes after both.
            if("fbee".equals(abstractDevice.getDevice().getManufacturer()) || "talletro".equals(abstractDevice.getDevice().getManufacturer())){
                // The token is read again for each Talletro or fbee device rather than once per
                // batch.
                String token = DeviceRouter.getInstance().getMimemexToken();
                TalletroDeviceManager.getInstance().deleteDevice(token, abstractDevice, new AppCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        Vlog.i(TAG,"unBindDevice talletro success !");
                        successCount[0]++;
                        // This sum check appears in every callback so that whichever reply comes
                        // last triggers `callBack`. The total is compared with `devices.size()`,
                        // so every device must report exactly once.
                        if (successCount[0]+failCount[0] == devices.size()){
                            callBack.accept(successCount[0]);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        Vlog.e(TAG,"unBindDevice fail !" + "errorCode="+errorCode + ",msg="+msg);
                        failCount[0]++;
                        if (successCount[0]+failCount[0] == devices.size()){
                            callBack.accept(successCount[0]);
                        }
                    }
                });
            }else if("mimemex.hy.camera_hd1".equals(abstractDevice.getDeviceModel())){
                // The `camera_hd1` model is deleted through the REST service using its device id
                // and the Mimemex token. Errors raised by `handleResult` land in the throwable
                // branch and count as failures.
                DeviceApi.getService().deviceDelete(abstractDevice.getDeviceId(), DeviceRouter.getInstance().getMimemexToken())
                        .compose(SchedulerProvider.applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribe(object -> {
                            successCount[0]++;
                            if (successCount[0]+failCount[0] == devices.size()){
                                callBack.accept(successCount[0]);
                            }
                        },throwable -> {
                            Vlog.e(TAG,"unBindDevice fail !");
                            failCount[0]++;
                            if (successCount[0]+failCount[0] == devices.size()){
                                callBack.accept(successCount[0]);
                            }
                        });
            }else if("viot".equals(abstractDevice.getDevice().getManufacturer())
                    && !(abstractDevice.getDevice().getExtra() != null
                    && Boolean.TRUE.equals(abstractDevice.getDevice().getExtra().get("miConnectingOnMiotFlag")))){
                // Viot devices flagged with `miConnectingOnMiotFlag` skip this branch and fall
                // through to the Mi unbind below.
                ViotSDK.getInstance().unbind(abstractDevice.getDeviceId(), new VCallBack<Object>() {
                    @Override
                    public void call(Object o, ViotSDKErrorCode viotSDKErrorCode, String s) {
                        VLog.d(TAG,"解绑回调-->"+viotSDKErrorCode);
                        // Only `VIOT_CODE_SUCCESS` counts as success; every other code counts as a
                        // failure, so the total still reaches the list size.
                        if (viotSDKErrorCode == ViotSDKErrorCode.VIOT_CODE_SUCCESS){
                            successCount[0]++;
                        }else{
                            failCount[0]++;
                        }
                        if (successCount[0]+failCount[0] == devices.size()){
                            callBack.accept(successCount[0]);
                        }
                    }
                });
            }else{
                // A substitute device is built from the JSON in the `miConnectingInfo` extra. If
                // that extra is absent or parses to null, the substitute keeps no `Device`, and
                // the original device is unbound instead.
                AbstractDevice abstractDeviceTemp = new AbstractDevice();
                if (abstractDevice != null && abstractDevice.getDevice() != null && abstractDevice.getDevice().getExtra() != null){
                    String miConnectingInfoJson = (String) abstractDevice.getDevice().getExtra().get("miConnectingInfo");
                    if (miConnectingInfoJson != null){
                        MiConnectingInfo localMiConnectingInfo = JSON.parseObject(miConnectingInfoJson, MiConnectingInfo.class);
                        if (localMiConnectingInfo != null){
                            Device device = new Device();
                            abstractDeviceTemp.setDevice(device);
                            abstractDeviceTemp.getDevice().setDeviceId(localMiConnectingInfo.getDid());
                            abstractDeviceTemp.getDevice().setDeviceModel(localMiConnectingInfo.getModel());
                            abstractDeviceTemp.getDevice().setAddress(localMiConnectingInfo.getMac());
                            abstractDeviceTemp.getDevice().setName(localMiConnectingInfo.getName());
                            abstractDeviceTemp.getDevice().setDeviceToken(localMiConnectingInfo.getToken());
                            // The product id is turned into a string by concatenating it with an
                            // empty string.
                            abstractDeviceTemp.getDevice().setProductId("" + localMiConnectingInfo.getProductId());
                            abstractDeviceTemp.getDevice().setOnline(localMiConnectingInfo.isOnLineFlag());
                            // Ownership comes from the original device, because the connecting
                            // info does not supply it.
                            abstractDeviceTemp.getDevice().setOwnership(abstractDevice.getOwnership());
                        }
                    }
                }
                // Only this Mi unbind result feeds the counters for devices that take this branch.
                MiDeviceManager.getInstance().unBindDevice(abstractDeviceTemp.getDevice() == null ? abstractDevice : abstractDeviceTemp, new AppCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        Vlog.i(TAG,"unBindDevice success !");
                        successCount[0]++;
                        if (successCount[0]+failCount[0] == devices.size()){
                            callBack.accept(successCount[0]);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        Vlog.e(TAG,"unBindDevice fail !" + "errorCode="+errorCode + ",msg="+msg);
                        failCount[0]++;
                        if (successCount[0]+failCount[0] == devices.size()){
                            callBack.accept(successCount[0]);
                        }
                    }
                });
                //小米设备需要调用云米解绑
                Object viotDid = abstractDevice.getDevice().getExtra() == null ? null : abstractDevice.getDevice().getExtra().get("viotDid");
                // The extra Viot unbind runs alongside the Mi unbind. Its result is only logged,
                // so it cannot delay or change the count passed to `callBack`.
                if (viotDid != null){
                    ViotSDK.getInstance().unbind((String) viotDid, new VCallBack<Object>() {
                        @Override
                        public void call(Object o, ViotSDKErrorCode viotSDKErrorCode, String s) {
                            VLog.d(TAG,"小米设备，调用云米解绑回调-->"+viotSDKErrorCode);
                        }
                    });
                }
            }
        }
    }
}
