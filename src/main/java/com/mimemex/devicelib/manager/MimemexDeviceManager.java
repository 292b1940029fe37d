/*
 * Wraps device status queries and control commands as RxJava Observables over the retrofit service
 * from DeviceApi.getService(). Each method builds a request from an AbstractDevice, RPCParams and
 * a token, applies SchedulerProvider's schedulers, and maps the reply into a DeviceProp or
 * RPCResult. The two viot methods send a JSON body built by RPCParams, while the other two use the
 * device's gateway and id fields. The class keeps no state, so its methods can be called in any
 * order.
 */
package com.mimemex.devicelib.manager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.bean.RPCResult;
import com.mimemex.devicelib.retrofit.MParams;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer2;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;

import io.reactivex.Observable;

public class MimemexDeviceManager {

    private static final String TAG = "MimemexDeviceManager";

    public MimemexDeviceManager() {
    }

    /**
     * 查询设备状态
     */
    public Observable<DeviceProp> getDeviceProp(AbstractDevice device, RPCParams rpcParams, String token) {
        // The gateway id is taken from the wrapped device's manufacturer URL field and passed to
        // the status call as it is.
        String gatewayId = device.getDevice().getManufacturerUrl();
        String deviceId = device.getDeviceId();
        String deviceType = device.getDeviceModel();

        return DeviceApi.getService().mimemexDeviceSatus(gatewayId, deviceId, deviceType, token)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult()).map(map -> {
                    DeviceProp deviceProp = new DeviceProp();
                    // The requested params from rpcParams are handed to initMimemexProps together
                    // with the status map returned by the service.
                    deviceProp.initMimemexProps(map, rpcParams.getParams());
                    return deviceProp;
                });
    }

    /**
     * 通过 viot rpc 接口获取设备属性
     */
    public Observable<DeviceProp> getViotDeviceProp(RPCParams rpcParams, String token) {
        // Getting and setting share the same viotRpc endpoint; only the body differs,
        // toSpecGetJson here and toSpecSetJson in setViotDeviceProp.
        return DeviceApi.getService().viotRpc(token, new MParams().getJsonStringRequestBody(rpcParams.toSpecGetJson()))
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult()).map(list -> {
                    DeviceProp deviceProp = new DeviceProp();
                    deviceProp.initMimemexViotProps(list);
                    return deviceProp;
                });
    }

    /**
     * 通过 viot rpc 接口设置设备属性
     */
    public Observable<RPCResult> setViotDeviceProp(RPCParams rpcParams, String token) {

        // No ResponseTransformer is applied, so the reply's desc and code go into the RPCResult
        // whatever the code value is.
        return DeviceApi.getService().viotRpc(token, new MParams().getJsonStringRequestBody(rpcParams.toSpecSetJson()))
                .compose(SchedulerProvider.applySchedulers())
                .map(res -> new RPCResult(res.getDesc(), null, res.getCode()));
    }

    /**
     * Sends a control command through mimemexDeviceExecute, with channel, gateway, device id,
     * model and the control type from rpcParams.getMethod() in the body.
     */
    public Observable<RPCResult> setDeviceProp(AbstractDevice device, RPCParams rpcParams, String token) {
        MParams mParams;
        mParams = new MParams().add("channel", device.getDevice().getManufacturer())
                .add("gatewayId", device.getDevice().getManufacturerUrl())
                .add("deviceId", device.getDeviceId())
                .add("deviceType", device.getDevice().getDeviceModel())
                .add("controlType", rpcParams.getMethod());
        // Only the first param is sent as controlValue, and any further params are ignored. With
        // null or empty params the key is left out. For example, params [1, 50] send controlValue
        // 1.
        if (rpcParams.getParams() != null && rpcParams.getParams().size() > 0) {
            mParams.add("controlValue", rpcParams.getParams().get(0));
        }
        return DeviceApi.getService().mimemexDeviceExecute(token, mParams.getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .map(response -> new RPCResult(response.getMobBaseRes().getDesc(), null,
                        response.getMobBaseRes().getCode()));
    }

}
