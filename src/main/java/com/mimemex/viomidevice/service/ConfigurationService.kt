/*
 * Routes device rename requests to one of three backends and reports each outcome through a
 * RenameDeviceCode callback. replaceName first looks up the IotModel for the device model and
 * rejects unknown models or channel type 3. It then reads the "channel" value from the device's
 * extra map: 1 and 5 go through MiDeviceManager, 4 goes through the camera rename HTTP call, and
 * anything else goes through ViotSDK. For Mi devices, getMiDevice can rebuild a device from the
 * JSON stored under "miConnectingInfo", so the rename targets that identity instead. The only
 * state kept between calls is the latest camera-request subscription.
 */
package com.mimemex.viomidevice.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.lanvirel.common.device.Device
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.AppCallback
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.service.IConfigurationService
import com.mimemex.commonviomi.service.RenameDeviceCode
import com.mimemex.devicelib.bean.IotModel
import com.mimemex.devicelib.bean.newdevice.MiConnectingInfo
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.module_mi.device.MiDeviceManager
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.common.DeviceRouter
import com.mimemex.viomidevice.util.DeviceGlobalParams
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

@Route(path = IConfigurationService.CONFIG_SERVICE)
class ConfigurationService : IConfigurationService {
    private val tag = "ConfigurationService"
    /**
     * Holds the latest camera-API rename subscription. Each
     * channel-4 call overwrites it, and both outcomes reset it to null.
     */
    private var replaceNameDisposable: Disposable? = null

    override fun init(context: Context?) {}

    override fun isTestEnvDeviceSort(): Boolean {

        return DeviceGlobalParams.getInstance().isRequestTestEnvDeviceSort
    }

    override fun replaceName(
        device: AbstractDevice,
        name: String,
    ) {
        // Delegates with a no-op callback, so callers that ignore the outcome still get the same
        // routing and the same up-front failure checks.
        replaceName(device, name) {}
    }

    override fun replaceName(
        device: AbstractDevice,
        name: String,
        callback: (RenameDeviceCode) -> Unit
    ) {
        // A model with no IotModel entry cannot be routed, so it fails as abnormal device info
        // before any backend is contacted.
        val iotModel: IotModel? = DeviceTypeData.getIotModel(device.deviceModel)
        if (iotModel == null) {
            callback?.invoke(RenameDeviceCode.FAIL_DEVICE_INFO_ABNORMAL)
            return
        }
        // channelType comes from the model table, while the routing below uses the per-device
        // "channel" extra, so type 3 is refused whatever that extra says.
        if (iotModel.channelType == 3) {
            callback?.invoke(RenameDeviceCode.FAIL_DEVICE_NOT_SUPPORT)
            return
        }
        // channel 1 / 5: Mi devices, channel 4: renamed through the camera API, others: Viot SDK
        when (device.device.extra.get("channel") as? Int) {
            // A missing or non-Int "channel" value matches no case and falls through to the Viot
            // SDK branch. The original device is passed only when getMiDevice returns null.
            1,
            5 ->
                MiDeviceManager.getInstance().onRenameDevice(
                    getMiDevice(device) ?: device,
                    name,
                    object : AppCallback<Any> {
                        // Error code and message go only to the log; the caller just sees a
                        // generic FAIL.
                        override fun onFail(errorCode: Int, msg: String?) {
                            VAppLog.e(tag, "rename onFail! code=$errorCode, msg=$msg")
                            callback?.invoke(RenameDeviceCode.FAIL)
                        }

                        override fun onSuccess(data: Any?) {
                            VAppLog.d(tag, "rename success!")
                            callback?.invoke(RenameDeviceCode.SUCCESS)

                        }
                    })
            // The camera id and the new name go in a JSON body, and the request carries the
            // current mimemex token.
            4 -> {
                val create: RequestBody = MParams()
                    .add("cameraId", device.deviceId)
                    .add("cameraName", name).jsonRequestBody

                // Declared before it is assigned so the success lambda can dispose of its own
                // subscription through the captured variable.
                var requestDisposable: Disposable? = null
                // onTerminateDetach drops the references to upstream and to these lambdas once the
                // stream terminates.
                requestDisposable = DeviceApi.getService()
                    .deviceRename(DeviceRouter.getInstance().mimemexToken, create)
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .onTerminateDetach()
                    .subscribe({
                        callback?.invoke(RenameDeviceCode.SUCCESS)
                        requestDisposable?.dispose()
                        replaceNameDisposable = null
                    }, { t ->
                        VAppLog.e(tag, t?.message)
                        callback?.invoke(RenameDeviceCode.FAIL)
                        replaceNameDisposable = null
                    })
                replaceNameDisposable = requestDisposable
            }
            else -> {
                ViotSDK.getInstance().rename(
                    device.deviceId, name
                ) { obj, code, msg ->
                    VAppLog.d(tag, "obj = $obj, code=$code,msg=$msg")
                    // Only the SDK's success code maps to SUCCESS; every other code is collapsed
                    // to FAIL, and its message is logged only.
                    if (code == ViotSDKErrorCode.VIOT_CODE_SUCCESS) {
                        callback?.invoke(RenameDeviceCode.SUCCESS)
                    } else {
                        callback?.invoke(RenameDeviceCode.FAIL)
                    }
                }
            }
        }
    }

    /**
     * Builds a replacement device from the Mi connecting info kept in the extra map. Any null
     * device, inner device or extra map skips the rebuild entirely.
     */
    private fun getMiDevice(mDevice: AbstractDevice?): AbstractDevice? {
        val device = AbstractDevice()
        if (mDevice != null && mDevice.device != null && mDevice.device.extra != null) {
            val isConnectingOnMiotFlag: Boolean =
                mDevice.device.extra.get("miConnectingOnMiotFlag") as? Boolean ?: false
            val miConnectingInfo: String? =
                mDevice.device.extra.get("miConnectingInfo") as String?
            if (miConnectingInfo != null) {
                val miConnectingInfoBean: MiConnectingInfo? = JSON.parseObject(
                    miConnectingInfo,
                    MiConnectingInfo::class.java
                )
                // The rebuilt identity is used only while the flag is set and the JSON parsed;
                // otherwise no inner Device is assigned here.
                if (isConnectingOnMiotFlag && miConnectingInfoBean != null) {
                    device.device = Device()
                    device.device.deviceId = (miConnectingInfoBean.did)
                    device.device.deviceToken = (miConnectingInfoBean.token)
                    device.device.deviceModel = (miConnectingInfoBean.model)
                    device.device.name = (miConnectingInfoBean.name)
                    device.device.address = (miConnectingInfoBean.mac)
                    device.device.setOnline(miConnectingInfoBean.isOnLineFlag)
                    // String concatenation turns the product id into its text form.
                    device.device.setProductId("" + miConnectingInfoBean.productId)
                }
            }
        }
        // A null result makes the Mi branch fall back to the device it was given.
        return if (device.device == null) null else device
    }
}
