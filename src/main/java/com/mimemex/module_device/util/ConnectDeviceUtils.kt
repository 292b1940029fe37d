/*
 * Routes the device-adding flow: given scanned devices, a product model or a gateway, it picks the
 * next screen and fills the Bundle extras that screen reads. Scanned devices go through
 * connectMultiDevices or connectOneDevice, which choose a target by connect type and by whether a
 * device is a ScanMiDevice: the gateway chooser, the Wi-Fi/BLE input page, the configuring page or
 * the Mi router service. Product-based entry goes through configDevice, which switches on
 * channelType and connectType codes and ends in the reset page, a gateway guide, QR scanning or
 * the unsupported dialog. Outcome helpers open the success, room-assignment or failure pages, and
 * the ZigBee batch-bind helpers query or start server-side bind state before opening the multi-sub
 * configuring page. The object holds no state beyond its log tag, and curProgress and progressMax
 * are copied into extras only when curProgress is non-null.
 */
package com.mimemex.module_device.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.core.CommonCallback
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MiUserManager
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.api.zxing.CaptureActivity
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.devicelib.bean.IotModel
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.iot.api.DeviceProductManager
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.iot.data.entity.ConfigDeviceInfo
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.entity.WiFiExtraInfo
import com.mimemex.iot.data.entity.WiFiInfo
import com.mimemex.iot.data.enums.ConnectType
import com.mimemex.iot.data.enums.DeviceEventType
import com.mimemex.iot.data.enums.getType
import com.mimemex.iot.device.report.ConfigDeviceEventReport
import com.mimemex.iot.http.ViotApi
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.iot.retrofit.response.ResponseTransformer
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.bean.ScanMiDevice
import com.mimemex.lib_base_mimemex.router.service.IMiRouterService
import com.mimemex.lib_base_mimemex.util.FamilyUtils
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_device.data.entity.MultiSubConfingInfo
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.device.scanner.ScanDeviceHelper
import com.mimemex.module_device.dialog.ChooseGatewayDialog
import com.mimemex.module_device.dialog.ConnectAbleGatewayDialog
import com.mimemex.module_device.manager.NetworkConnectHelper
import com.mimemex.module_device.ui.activity.ConnectCameraWifiInputActivity
import com.mimemex.module_device.ui.activity.ConnectWiFiBleDeviceInputActivity
import com.mimemex.module_device.ui.activity.DeviceConfigingActivity
import com.mimemex.module_device.ui.activity.DeviceSearchActivity
import com.mimemex.module_device.ui.activity.GateWayChooseActivity
import com.mimemex.module_device.ui.activity.NetworkConnectFailActivity
import com.mimemex.module_device.ui.activity.NetworkConnectSuccessMultiActivity
import com.mimemex.module_device.ui.activity.gateway.DeviceGateWayGuideFirstActivity
import com.mimemex.module_device.ui.activity.router.RouterAddStep1Activity
import com.mimemex.module_device.ui.activity.zigbee.DeviceTalletroGuideActivity
import com.mimemex.module_device.ui.activity.zigbee.MultiSubDeviceConfigingActivity
import com.mimemex.module_device.ui.activity.zigbee.ZigBeeDeviceNewConfigActivity
import com.xiaomi.smarthome.common.ui.dialog.DialogUtils
import java.io.Serializable

object ConnectDeviceUtils {
    private const val TAG: String = "ConnectDeviceUtils"

    /**
     * Chooses one flow for the whole batch. If any device is MESH_BLE, every device goes to the
     * gateway chooser. Otherwise, if any device is not a ScanMiDevice, every device goes to the
     * Wi-Fi/BLE input page. Otherwise the batch goes straight to the configuring page. Example:
     * [Mi BLE device, non-Mi WIFI_BLE device] sets hasOther=true and opens
     * ConnectWiFiBleDeviceInputActivity for both devices. Event reporting runs after navigation,
     * and only when one of the non-Mi branches was taken.
     */
    fun <T : ScanCommonDevice> connectMultiDevices(
        context: Context,
        devices: List<T>,
        source: Int = 0,
        curProgress: Int? = -1,
        progressMax: Int? = -1
    ) {
        // An empty list opens no page and reports no event.
        if (devices.isEmpty()){
            return
        }
        //是否有MESH_BLE类型的设备
        var zigbee = false
        //是否有有非小米平台的设备
        var hasOther = false
        // The loop stops at the first MESH_BLE device, so hasOther can stay false. This has no
        // effect, because the mesh branch is checked first.
        for (scanDevice in devices) {
            if (scanDevice.connectType == ConnectType.MESH_BLE) {
                zigbee = true
                break
            } else if (scanDevice !is ScanMiDevice) {
                hasOther = true
            }
        }
        if (zigbee) {
            connectViotMeshDevice(context, devices, source, curProgress, progressMax)
        } else if (hasOther) {
            connectViotDevice(context, devices, source, curProgress, progressMax)
        } else {
            // Reached only when every device is a ScanMiDevice and none is MESH_BLE. Wi-Fi info
            // and mesh info are null, and netSource and meshCount are 0.
            goConnectDevice(
                null, null, 0, devices,
                null, 0, curProgress, progressMax
            )
        }

        //设备埋点事件上报:app选择设备(非小米)
        if (zigbee || hasOther) {
            // One root event is created for the whole batch. Then an APP_SELECT_DEV event is added
            // for each non-Mi device, with currentDevice set before each add so the event is tied
            // to that device; Mi devices get no event.
            val configDeviceEventReport = ConfigDeviceEventReport.getInstance()
            configDeviceEventReport.createConnectRootEvent()
            for (scanDevice in devices) {
                if (scanDevice !is ScanMiDevice) {
                    configDeviceEventReport.currentDevice = scanDevice
                    configDeviceEventReport.addConnectEvent(
                        DeviceEventType.CommonEvent.APP_SELECT_DEV.type,
                        getType(scanDevice),
                        ""
                    )
                }
            }
        }
    }

    /**
     * Single-device variant that reports the selection event first, for non-Mi devices only, and
     * then dispatches on connectType. Wi-Fi, AP and BLE style types go to the Mi router service
     * for a ScanMiDevice and to the Wi-Fi/BLE input page otherwise. MESH_BLE goes to the gateway
     * chooser for either kind. Any other type is only logged.
     */
    fun <T : ScanCommonDevice> connectOneDevice(
        context: Context,
        device: T,
        source: Int = 0,
        curProgress: Int? = -1,
        progressMax: Int? = -1
    ) {
        val mi = (device is ScanMiDevice)
        //设备埋点事件上报:app选择设备(非小米)
        if (!mi) {
            val configDeviceEventReport = ConfigDeviceEventReport.getInstance()
            configDeviceEventReport.createConnectRootEvent()
            configDeviceEventReport.currentDevice = device
            configDeviceEventReport.addConnectEvent(
                DeviceEventType.CommonEvent.APP_SELECT_DEV.type,
                getType(device),
                ""
            )
        }
        when (device.connectType) {
            ConnectType.WIFI_AP, ConnectType.AP, ConnectType.BLE, ConnectType.WIFI_BLE, ConnectType.AP_BLE -> {
                if (mi) {
                    val miDevice = device as ScanMiDevice
                    // connectMiDevice needs an Activity, so the current top activity is used
                    // instead of the context parameter.
                    val topActivity = ActivityUtils.getTopActivity()
                    connectMiDevice(miDevice, topActivity, source)
                } else {
                    // The device is wrapped in a one-element ArrayList, which also satisfies the
                    // ArrayList cast inside connectViotDevice.
                    connectViotDevice(
                        context,
                        arrayListOf(device),
                        source,
                        curProgress,
                        progressMax
                    )
                }
            }

            // Unlike the batch path, a ScanMiDevice with MESH_BLE also lands here, and no event is
            // reported for it.
            ConnectType.MESH_BLE -> {
                connectViotMeshDevice(
                    context,
                    arrayListOf(device),
                    source,
                    curProgress,
                    progressMax
                )
            }

            else -> {
                VAppLog.d(TAG, "device type not found")
            }
        }
    }

    /**
     * Opens GateWayChooseActivity with the device list, the source and, when curProgress is
     * non-null, the progress pair; a null progressMax is stored as -1.
     */
    fun connectViotMeshDevice(
        context: Context, devices: List<ScanCommonDevice>,
        source: Int = 0, curProgress: Int? = -1, progressMax: Int? = -1
    ) {
        val intent = Intent(context, GateWayChooseActivity::class.java)
        val bundle = Bundle()
        if (curProgress != null) {
            bundle.putInt("curProgress", curProgress)
            bundle.putInt("progressMax", progressMax ?: -1)
        }
        // Precondition: devices must be an ArrayList at runtime, because it is cast to ArrayList
        // for putParcelableArrayList. Any other List implementation throws ClassCastException
        // here.
        bundle.putParcelableArrayList("con.renmelio.water.abstract.device", devices as ArrayList<ScanCommonDevice>)
        bundle.putInt("source_type", source)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Uses the same extras as the mesh path plus support_5g, computed by checkSupport5G, and then
     * opens ConnectWiFiBleDeviceInputActivity with the caller's context.
     */
    fun connectViotDevice(
        context: Context, devices: List<ScanCommonDevice>,
        source: Int, curProgress: Int? = -1, progressMax: Int? = -1
    ) {
        val bundle: Bundle = Bundle()
        if (curProgress != null) {
            bundle.putInt("curProgress", curProgress)
            bundle.putInt("progressMax", progressMax ?: -1)
        }
        bundle.putParcelableArrayList("con.renmelio.water.abstract.device", devices as ArrayList<ScanCommonDevice>)
        bundle.putInt("source_type", source)
        val support5G = checkSupport5G(devices)
        bundle.putBoolean("support_5g", support5G)
        val intent = Intent(context, ConnectWiFiBleDeviceInputActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Returns false if at least one device that needs Wi-Fi info lacks 5G support. Devices with
     * needWifiInfo false are ignored. Example: [needs Wi-Fi and 5G, needs Wi-Fi without 5G] sets
     * no5G=true and returns false. A list with no Wi-Fi-needing devices, or an empty list, leaves
     * both flags null and returns true.
     */
    fun checkSupport5G(devices: List<ScanCommonDevice>): Boolean {
        var support5G: Boolean? = null
        var no5G: Boolean? = null
        for (device in devices) {
            if (!device.needWifiInfo) {
                continue
            }
            if (device.isSupport5G) {
                support5G = true
            } else {
                no5G = true
            }
            // Once both kinds have been seen the result cannot change, so the scan stops early.
            if (support5G != null && no5G != null) {
                break
            }
        }

        // 只要有需要WiFi信息的设备不支持5G，就不支持5G
        return !(no5G != null && no5G)
    }

    /**
     * Fills the extras DeviceConfigingActivity reads: progress, Wi-Fi info and extras, the device
     * list, net_source when non-null, gateway mesh config when non-null, and meshCount under the
     * source_type key (0 when null). It starts from the application context through ActivityUtils,
     * so no caller Activity is needed.
     */
    @JvmStatic
    fun goConnectDevice(
        wiFiInfo: WiFiInfo? = null, wiFiExtras: List<WiFiExtraInfo>? = null,
        netSource: Int? = 0,
        multiDevices: List<ScanCommonDevice>,
        meshInfo: MeshInfo.ResultBean.DeviceMeshConfigsBean? = null,
        meshCount: Int? = 0, curProgress: Int? = -1, progressMax: Int? = -1
    ) {
        val bundle: Bundle = Bundle()
        if (curProgress != null) {
            bundle.putInt("curProgress", curProgress)
            bundle.putInt("progressMax", progressMax ?: -1)
        }
        bundle.putSerializable("wifiInfo", wiFiInfo)
        // The as? cast stores the extras list only if the list object is Serializable; otherwise
        // the key is stored with null.
        bundle.putSerializable("wifiExtraInfo", wiFiExtras as? Serializable)
        bundle.putParcelableArrayList(
            "con.renmelio.water.abstract.device",
            multiDevices as ArrayList<ScanCommonDevice>
        )
        if (netSource != null) {
            bundle.putInt("net_source", netSource)
        }
        if (meshInfo != null) {
            bundle.putSerializable("gatewayInfo", meshInfo as Serializable?)
        }
        // In this method the source_type key carries meshCount, not the page source used by the
        // other helpers.
        bundle.putInt("source_type", meshCount ?: 0)
        val intent: Intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(Utils.getApp(), DeviceConfigingActivity::class.java)
        ActivityUtils.startActivity(intent)
    }

    @JvmStatic
    fun connectMiDevice(device: ScanMiDevice, context: Activity, source: Int = 0) {
        // Looks up the Mi router service by its route path. If the lookup yields no
        // IMiRouterService, the call does nothing and shows no error.
        VLog.d(TAG, "connectMiBleDevice -->  $device")
        val miService: IMiRouterService? = RouterUtils.getService("/module_mi/service") as? IMiRouterService
        miService?.connectDevice(device, context, source)
    }

    @JvmStatic
    fun deviceEqual(local: ConfigModel, net: AbstractDevice): Boolean {
        if (net.deviceId.equals(local.did)) {
            return true
        } else if (net.address.equals("") && local.mac.equals("")) {
            return false
        } else if (net.address.equals(local.mac, true)) {
            return true
        }
        return false
    }

    private fun closePage() {
    }

    @JvmStatic
    fun goMultiSubConnectFinish(
        fromConnect: Boolean, gateway: ZigBeeGateway, info: MultiSubConfingInfo,
        callback: CommonCallback<Boolean>?
    ) {
        // source is 1003, or 1004 when fromConnect is true. Once one of the three pages below has
        // been opened, the callback, if present, receives true.
        var source = 1003
        if (fromConnect) {
            source = 1004
        }
        val success: MutableCollection<ZigBeeGateway>? = info.bindSuccesses
        val failure: MutableCollection<ZigBeeGateway>? = info.bindFailures
        // Null and empty collections are treated the same in both checks. With no successes and no
        // failures, the gateway itself is reported as failed.
        if ((success == null || success.isEmpty()) && (failure == null || failure.isEmpty())) {
            val models = ArrayList<ConfigModel>()
            val configModel = ConfigModel(gateway.model, gateway.mac, gateway.did)
            configModel.room = gateway.roomName
            configModel.proName = gateway.name
            configModel.image = gateway.modelImgUrl
            models.add(configModel)
            // The gateway model is the only failed entry. It uses the config timeout code and
            // errorCode -1 and passes an empty ConfigDeviceInfo list.
            goConnectFail(
                source,
                0,
                models, ArrayList(),
                ViotSDKErrorCode.VIOT_CODE_CONFIG_TIME_OUT,
                -1
            )
        } else if (failure == null || failure.isEmpty()) {
            // No failures: the bound children become ConfigModels and go to connectSuccess with
            // netSource 0. connectSuccess opens room assignment if any child has a did.
            val models = ArrayList<ConfigModel>()
            info.bindSuccesses?.forEach {
                val configModel = ConfigModel(it.model, it.mac, it.did)
                configModel.proName = it.name
                configModel.image = it.modelImgUrl
                models.add(configModel)
            }
            val configModel = ConfigModel(gateway.model, gateway.mac, gateway.did)
            configModel.room = gateway.roomName
            configModel.proName = gateway.name
            configModel.image = gateway.modelImgUrl
            connectSuccess(0, models)
        } else {
            // Mixed result: successes and failures are both listed, and the gateway is passed as
            // the header model of the multi-result page.
            val succesModels = ArrayList<ConfigModel>()
            info.bindSuccesses?.forEach {
                val configModel = ConfigModel(it.model, it.mac, it.did)
                configModel.proName = it.name
                configModel.image = it.modelImgUrl
                succesModels.add(configModel)
            }
            val failModels = ArrayList<ConfigModel>()
            // This branch is reached only when bindFailures is non-null and non-empty, so it is
            // iterated without a null check.
            info.bindFailures.forEach {
                val configModel = ConfigModel(it.model, it.mac, it.did)
                configModel.proName = it.name
                configModel.image = it.modelImgUrl
                failModels.add(configModel)
            }
            val configModel = ConfigModel(gateway.model, gateway.mac, gateway.did)
            configModel.room = gateway.roomName
            configModel.proName = gateway.name
            configModel.image = gateway.modelImgUrl
            goMultiConnectFail(
                source, 0, configModel, succesModels, failModels,
                ViotSDKErrorCode.VIOT_CODE_CONFIG_TIME_OUT, -1
            )
        }

        if (callback != null) {
            callback.onNext(true)
        }
    }

    @JvmStatic
    fun goMultiSubConnectSuccess(
        fromSource: Int, netSource: Int, configModel: ConfigModel,
        models: ArrayList<ConfigModel>
    ) {
        val bundle: Bundle = Bundle()
        bundle.putInt("fromSource", fromSource)
        bundle.putInt("net_source", netSource)
        bundle.putParcelable("conigModel", configModel)
        bundle.putParcelableArrayList("sucDevices", models)
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(Utils.getApp(), NetworkConnectSuccessMultiActivity::class.java)
        ActivityUtils.startActivity(intent)
    }


    @JvmStatic
    fun connectSuccess(
        netSource: Int, configModels: List<ConfigModel>,
        gateway: ZigBeeGateway? = null, curProgress: Int? = -1, progressMax: Int? = -1
    ) {
        // On empty input the method returns before the cached mesh info is cleared.
        if (configModels.isEmpty()) {
            return
        }

        var showRomSet = false
        for (model in configModels) {
            val did = model.did
            if (did?.isNotEmpty() == true) {
                showRomSet = true
                break
            }
        }
        if (showRomSet) {
            intoAssignRoomPage(netSource, configModels, curProgress, progressMax)
        } else {
            intoSuccessCompletePage(netSource, configModels, curProgress, progressMax)
        }

        // 配网成功之后，移除内存中暂时存储的数据
        ScanDeviceHelper.getInstance().setSingleCategoryMeshInfo(null)
    }

    @JvmStatic
    fun intoAssignRoomPage(
        netSource: Int,
        configModels: List<ConfigModel>,
        curProgress: Int? = -1,
        progressMax: Int? = -1
    ) {
        RouterUtils.intoAssignRoomPage(
            configModels as ArrayList<ConfigModel>,
            netSource,
            curProgress,
            progressMax
        )
    }

    @JvmStatic
    fun intoSuccessCompletePage(
        netSource: Int,
        configModels: List<ConfigModel>,
        curProgress: Int? = -1, progressMax: Int? = -1
    ) {
        val bundle: Bundle = Bundle()
        if (curProgress != null) {
            bundle.putInt("curProgress", curProgress)
            bundle.putInt("progressMax", progressMax ?: -1)
        }
        bundle.putInt("net_source", netSource)
        bundle.putParcelableArrayList("sucDevices", configModels as ArrayList<ConfigModel>)
        val intent = Intent(Utils.getApp(), NetworkConnectSuccessMultiActivity::class.java)
        intent.putExtras(bundle)
        ActivityUtils.startActivity(intent)
    }

    @JvmStatic
    fun goConnectFail(
        fromSource: Int, netSource: Int, models: ArrayList<ConfigModel>,
        configDevices: ArrayList<ConfigDeviceInfo<ScanCommonDevice>>, code:
        ViotSDKErrorCode, errorCode: Int, wifiInfo: WiFiInfo? = null,
        wiFiExtras: List<WiFiExtraInfo>? = null, curProgress: Int? = -1, progressMax: Int? = -1
    ) {
        val bundle: Bundle = Bundle()
        if (curProgress != null) {
            bundle.putInt("curProgress", curProgress)
            bundle.putInt("progressMax", progressMax ?: -1)
        }
        bundle.putInt("fromSource", fromSource)
        bundle.putInt("net_source", netSource)
        bundle.putSerializable("code", code)
        bundle.putInt("errorCode", errorCode)
        bundle.putParcelableArrayList("device", models)
        bundle.putParcelableArrayList("configDevices", configDevices)
        bundle.putSerializable("wifiInfo", wifiInfo as Serializable?)
        bundle.putSerializable("wifiExtraInfo", wiFiExtras as? Serializable)
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(Utils.getApp(), NetworkConnectFailActivity::class.java)
        ActivityUtils.startActivity(intent)
    }

    @JvmStatic
    fun goMultiConnectFail(
        fromSource: Int, netSource: Int, extra: ConfigModel?,
        succModels: ArrayList<ConfigModel>, failModels: ArrayList<ConfigModel>, code:
        ViotSDKErrorCode, errorCode: Int
    ) {
        val bundle: Bundle = Bundle()
        bundle.putInt("fromSource", fromSource)
        bundle.putInt("net_source", netSource)
        if (extra != null) {
            bundle.putParcelable("conigModel", extra)
        }
        bundle.putSerializable("code", code)
        bundle.putInt("errorCode", errorCode)
        bundle.putParcelableArrayList("sucDevices", succModels)
        bundle.putParcelableArrayList("failDevices", failModels)
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(Utils.getApp(), NetworkConnectSuccessMultiActivity::class.java)
        ActivityUtils.startActivity(intent)
    }

    @JvmStatic
    fun preRealConnectZigbee(context: Activity, source: Int, deviceAddInfo: DeviceAddInfo) {
        NetworkConnectHelper.handleGatewayMeshInfo(deviceAddInfo.connectType, { gatewayList, _ ->
            if (gatewayList == null || gatewayList.isEmpty()) {
                ConnectAbleGatewayDialog(context, 0, deviceAddInfo.modelName).show()
            } else if (gatewayList.size == 1 &&
                gatewayList[0]?.isOnline == true && gatewayList[0]?.supportedBatchBindLevel == 1 &&
                !(gatewayList[0]?.processing ?: true)
            ) {
                goMultiSubPreConnect(gatewayList[0], null)
            } else {
                // Runs for the user's pick. A gateway with batch level 1 uses the batch-bind flow;
                // any other gateway uses the single-child config page, with no macs and no device
                // list.
                val connectDevice: Function1<ZigBeeGateway, Unit> = { gateway ->
                    if (gateway.supportedBatchBindLevel == 1) {
                        goMultiSubPreConnect(gateway, null)
                    } else {
                        realConnectGateChildDevice(
                            context,
                            gateway,
                            deviceAddInfo,
                            source,
                            null,
                            null
                        )
                    }
                }
                ChooseGatewayDialog(context, source, gatewayList, connectDevice).show()
            }
        }, { throwable ->
            ToastUtils.showLong(throwable.message ?: "")
        })
    }

    /**
     * 去连接网关连接的配网流程
     */
    @JvmStatic
    private fun realConnectGateChildDevice(
        context: Context,
        gateway: ZigBeeGateway,
        deviceAddInfo: DeviceAddInfo,
        source: Int,
        macs: ArrayList<String>?,
        devices: ArrayList<ScanCommonDevice>?
    ) {
        // macs and gatewayDevices are added only when non-null, so for null arguments
        // ZigBeeDeviceNewConfigActivity finds those keys absent.
        val bundle: Bundle = Bundle()
        bundle.putParcelable("gateway", gateway)
        bundle.putInt("net_source", source)
        bundle.putSerializable("deviceAddInfo", deviceAddInfo)
        if (macs != null) {
            bundle.putStringArrayList("macs", macs)
        }
        if (devices != null) {
            bundle.putParcelableArrayList("gatewayDevices", devices)
        }
        val intent = Intent(context, ZigBeeDeviceNewConfigActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * 去连接网关连接的配网流程
     */
    @JvmStatic
    fun goMultiSubPreConnect(gateway: ZigBeeGateway, callback: CommonCallback<Boolean>?) {
        // Dispatches on the gateway's stored batchBindStatus. NO_OPERATION starts a new batch bind
        // on the server. START reopens the configuring page at once. FINISH is rechecked with
        // configProgressByDid and then handled as START or as a new start. Any other status,
        // including null, does nothing and never calls the callback.
        VLog.d(TAG, "goMultiSubPreConnect -->  $gateway")
        if ("NO_OPERATION" == gateway.batchBindStatus) {
            startGoMultiSubConnect(gateway, callback)
        } else if ("START" == gateway.batchBindStatus) {
            goMultiSubConnect(gateway)
            if (callback != null) {
                callback.onNext(true)
            }
        } else if ("FINISH" == gateway.batchBindStatus) {
            // A null did is sent as an empty string.
            ConfigNetWorkService.configProgressByDid(
                gateway.did ?: ""
            ).subscribe({
                // A null response, or a status other than START or FINISH, leaves the callback
                // uncalled.
                if (it != null) {
                    if (it.status == "START") {
                        goMultiSubConnect(gateway)
                        if (callback != null) {
                            callback.onNext(true)
                        }
                    } else if (it.status == "FINISH") {
                        startGoMultiSubConnect(gateway, callback)
                    }
                }
            }) {
                // On error the message is shown as a toast and logged, and the callback receives
                // false.
                Toast.makeText(Utils.getApp(), it.message, Toast.LENGTH_SHORT).show()
                VAppLog.e(TAG, it.message)
                if (callback != null) {
                    callback.onNext(false)
                }
            }
        }
    }

    /**
     * 去连接网关连接的配网流程
     */
    @JvmStatic
    fun startGoMultiSubConnect(gateway: ZigBeeGateway, callback: CommonCallback<Boolean>?) {
        // Asks the server to start zigbee binding for the gateway's did with type 13. Scheduling
        // comes from SchedulerProvider, and ResponseTransformer unwraps the result. The
        // configuring page opens and the callback receives true only on success.
        ViotApi.getService().zigbeeConnect(
            MParams().add("did", gateway.did).add("type", 13).jsonRequestBody
        ).compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                goMultiSubConnect(gateway)
                if (callback != null) {
                    callback.onNext(true)
                }
            }) {
                Toast.makeText(Utils.getApp(), it.message, Toast.LENGTH_SHORT).show()
                VAppLog.e(TAG, it.message)
                if (callback != null) {
                    callback.onNext(false)
                }
            }
    }

    /**
     * 去连接网关连接的配网流程
     */
    @JvmStatic
    fun goMultiSubConnect(gateway: ZigBeeGateway) {
        // The configuring page receives only the gateway. It is started from the application
        // context, so the Rx callbacks above can call this without holding an Activity.
        val bundle: Bundle = Bundle()
        bundle.putParcelable("gateway", gateway)
        val intent: Intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(Utils.getApp(), MultiSubDeviceConfigingActivity::class.java)
        ActivityUtils.startActivity(intent)
    }

    @JvmStatic
    fun modelToDeviceAddInfo(iotModel: IotModel): DeviceAddInfo {
        val deviceAddInfo = DeviceAddInfo()
        deviceAddInfo.productName = if (iotModel.newName.isNullOrBlank()) {
            iotModel.productName
        } else iotModel.newName

        deviceAddInfo.modelName = iotModel.modelName
        deviceAddInfo.connectType = iotModel.connectType
        deviceAddInfo.channelType = iotModel.channelType
        deviceAddInfo.normalImg = iotModel.normalImg
        deviceAddInfo.catalogName = iotModel.catalogName
        return deviceAddInfo
    }

    @JvmStatic
    @JvmOverloads
    fun configDevice(
        context: Activity,
        model: String,
        source: Int,
        mac: String? = ""
    ) {
        // An unknown model returns without showing any UI. Otherwise the DeviceAddInfo overload
        // runs with no second-category list; @JvmOverloads lets Java callers omit mac.
        val iotModel = DeviceTypeData.getIotModel(model) ?: return
        val deviceAddInfo: DeviceAddInfo = modelToDeviceAddInfo(iotModel)
        configDevice(context, deviceAddInfo, source, null, mac)
    }

    @JvmStatic
    @JvmOverloads
    fun configDevice(
        context: Activity,
        deviceAddInfo: DeviceAddInfo,
        source: Int,
        secondCategoryDevices: List<DeviceAddInfo>? = null,
        mac: String? = ""
    ) {
        // Main dispatcher keyed on channelType and then on connectType. Any combination not listed
        // in the branches shows the update-required dialog through notSupport.
        VLog.d(TAG, "configDevice -->  $deviceAddInfo")
        // uploadFamilyId runs before dispatch unless connectType is 4.
        if (deviceAddInfo.connectType != 4) {
            FamilyUtils.uploadFamilyId()
        }
        when (deviceAddInfo.channelType) {
            1, 5 -> when (deviceAddInfo.connectType) {
                // In channels 1 and 5, connectType 1, 2, 3 and 15 go through goDeviceRest, which
                // may require a Mi login first; connectType 4 checks for reset steps before
                // scanning.
                1, 2, 3, 15 -> goDeviceRest(context, deviceAddInfo, source, secondCategoryDevices, mac)
                4 -> preScanConfig(context, deviceAddInfo, source, mac)
                else -> notSupport(context)
            }

            // In channel 3, connectType 11 opens the gateway flow; every other connectType opens
            // the child-device guide page, with deviceAddInfo passed as a Serializable extra.
            3 -> if (deviceAddInfo.connectType == 11) {
                goGateWay(context, deviceAddInfo, source, mac)
            } else { //加网关子设备走步骤说明页
                val intent: Intent = Intent(context, DeviceTalletroGuideActivity::class.java)
                intent.putExtra("deviceAddInfo", deviceAddInfo as Serializable?)
                context.startActivity(intent)
            }

            // Channel 4 supports exactly one camera model, matched by exact string. That model
            // goes to the camera guide route with showName as deviceName.
            4 -> if (!deviceAddInfo.modelName.equals("mimemex.hy.camera_hd1")) {
                notSupport(context)
            } else {
                val bundle: Bundle = Bundle()
                bundle.putString("deviceName", deviceAddInfo.showName)
                RouterUtil.navigation("/viomidevice/CameraConfigGuide1Activity", bundle)
            }

            // In channel 6, router and CPE models are recognised by model prefix before
            // connectType is checked. Other channel 6 devices accept a wider connectType list than
            // channels 1 and 5.
            6 -> if (deviceAddInfo.modelName.startsWith("viot.router.") ||
                deviceAddInfo.modelName.startsWith("viot.cpe.")
            ) {
                RouterAddStep1Activity.actionStart(
                    context,
                    deviceAddInfo.showName,
                    deviceAddInfo.modelName
                )
            } else {
                when (deviceAddInfo.connectType) {
                    1, 3, 5, 13, 15, 17 -> goDeviceRest(context, deviceAddInfo, source, secondCategoryDevices, mac)
                    4 -> preScanConfig(context, deviceAddInfo, source, mac)
                    11 -> goGateWay(context, deviceAddInfo, source, mac)
                    // connectType 12 opens the reset page directly and skips the Mi login check in
                    // goDeviceRest.
                    12 -> jumpDeviceReset(
                        source,
                        deviceAddInfo,
                        secondCategoryDevices,
                        mac
                    )
                    else -> notSupport(context)
                }
            }

            else -> notSupport(context)
        }
    }

    @JvmStatic
    fun goGateWay(context: Activity, deviceAddInfo: DeviceAddInfo, source: Int, mac: String? = "") {
        if ("viot.gateway.g1" == deviceAddInfo.modelName) {
            jumpDeviceReset(source, deviceAddInfo, mac)
        } else if ("mimemex.fb.gateway_modile1" == deviceAddInfo.modelName) {
            ARouter.getInstance().build("/viomidevice/DeviceWirelessGateWayGuideActivity")
                .withSerializable("deviceAddInfo", deviceAddInfo).navigation()
        } else {
            val intent: Intent = Intent(context, DeviceGateWayGuideFirstActivity::class.java)
            intent.putExtra("deviceAddInfo", deviceAddInfo as Serializable?)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun preScanConfig(context: Activity, deviceAddInfo: DeviceAddInfo, source: Int, mac: String? = "") {
        // With no logged-in user, QR scanning opens directly. Otherwise findProductV2 is asked for
        // reset steps: none (null or empty) means scanning, at least one means the reset guide. A
        // request error also falls back to scanning.
        val user = MimemexUserManager.getUser(context)
        if (user == null) {
            connectScanDevice(context, deviceAddInfo)
        } else {
            ConfigNetWorkService.findProductV2(user.access_token, deviceAddInfo.modelName)
                .subscribe({ findProductV2Bean ->
                    val productResetInfos = findProductV2Bean.productResetInfos
                    if (productResetInfos == null || productResetInfos.isEmpty()) {
                        connectScanDevice(context, deviceAddInfo)
                    } else {
                        // This overload drops secondCategoryDevices and passes mac on.
                        goDeviceRest(context, deviceAddInfo, source, mac)
                    }
                }) { _ -> connectScanDevice(context, deviceAddInfo) }
        }
    }

    @JvmStatic
    fun connectScanDevice(context: Activity, deviceAddInfo: DeviceAddInfo) {
        // Opens CaptureActivity for a result with request code 1, so the result comes back to this
        // Activity's onActivityResult. It then records a show statistic carrying the model name.
        val intent: Intent = Intent(context, CaptureActivity::class.java)
        intent.putExtra("key_scan_device", true)
        val bundle: Bundle = Bundle()
        bundle.putInt("source", 2)
        intent.putExtras(bundle)
        context.startActivityForResult(intent, 1)

        StatisticsUtils.writeShowStatistics(
            "show_devpub_netscanpup", null,
            MParams()
                .add("model", deviceAddInfo.modelName).json
        )
    }

    @JvmStatic
    fun connectCameraWiFiDevice(device: DeviceAddInfo, context: Context) {
        // Opens ConnectCameraWifiInputActivity with the whole DeviceAddInfo stored as a
        // Serializable extra under the key device.
        VLog.d(TAG, "connectCameraWiFiDevice -->  $device")
        val bundle: Bundle = Bundle()
        bundle.putSerializable("device", device)
        val intent = Intent(context, ConnectCameraWifiInputActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    @JvmStatic
    fun goDeviceRest(
        context: Activity,
        deviceAddInfo: DeviceAddInfo,
        source: Int,
        mac: String? = ""
    ) {
        // Convenience overload that forwards to the main goDeviceRest with no second-category
        // devices.
        goDeviceRest(context, deviceAddInfo, source, null, mac)
    }

    @JvmStatic
    fun goDeviceRest(
        context: Activity,
        deviceAddInfo: DeviceAddInfo,
        source: Int,
        secondCategoryDevices: List<DeviceAddInfo>?,
        mac: String? = ""
    ) {
        // Channel 1 and 5 devices need a Mi user before the reset page opens. This check is
        // skipped when connectType is 4 or when the multi-device check reports a viot entry.
        // Example: channelType 1, networkRefFromModelId 0, a non-empty ref list and
        // multiDeviceHasViot true skip the login.
        if (deviceAddInfo.connectType != 4) {
            var isMultiFamilyId = false
            // The multi-device lookup runs only when networkRefFromModelId is 0 and
            // networkRefByModelIdList is non-empty. setDeviceInfoRef is called before
            // multiDeviceHasViot reads the result.
            if ((deviceAddInfo.networkRefFromModelId == 0L)) {
                if (deviceAddInfo.networkRefByModelIdList != null && !deviceAddInfo.networkRefByModelIdList.isEmpty()) {
                    DeviceProductManager.setDeviceInfoRef(deviceAddInfo)
                    isMultiFamilyId = DeviceProductManager.multiDeviceHasViot(deviceAddInfo)
                }
            }

            if (!isMultiFamilyId && (deviceAddInfo.channelType == 1 ||
                        deviceAddInfo.channelType == 5)
            ) {
                val user = MiUserManager.getMiUser(context)
                if (user == null) {
                    // The completion lambda is empty, and the method returns right after starting
                    // login, so the reset page is not opened on this path.
                    AuthorityUtils.loginMi(
                        deviceAddInfo.modelName,
                        "1",
                        context
                    ) { }
                    return
                }
            }
        }
        jumpDeviceReset(source, deviceAddInfo, secondCategoryDevices, mac)
    }

    @JvmStatic
    @JvmOverloads
    fun jumpDeviceReset(source: Int, deviceAddInfo: DeviceAddInfo?, mac: String? = "") {
        // Convenience overload with no second-category devices; @JvmOverloads also lets Java
        // callers omit mac.
        jumpDeviceReset(source, deviceAddInfo, null, mac)
    }

    @JvmStatic
    fun jumpDeviceReset(
        source: Int, deviceAddInfo: DeviceAddInfo?,
        secondCategoryDevices: List<DeviceAddInfo>?,
        mac: String? = ""
    ) {
        // Navigates to the reset page by ARouter path. secondCategoryDevices is attached only if
        // the list object is Serializable; otherwise null is stored.
        ARouter.getInstance().build("/module_device/activity/device_reset").withInt("net_source", source)
            .withString("mac", mac)
            .withSerializable("deviceAddInfo", deviceAddInfo)
            .withSerializable("secondCategoryDevices", secondCategoryDevices as? Serializable).navigation()
    }

    @JvmStatic
    fun notSupport(activity: Activity) {
        // Shows a two-button dialog saying this app version cannot add the device. The upgrade
        // button looks up the config device service by route and calls goMarket, and does nothing
        // if the lookup returns null; the other button's action is empty.
        DialogUtils.showCommonDialog(activity, "设备添加失败", "当前APP版本不支持添加该设备，请更新至最新版本后重试", "我知道了", "立即升级", {
            val iConfigDeviceService = RouterUtil.navigation("/app/config_device_service") as IConfigDeviceService?
            iConfigDeviceService?.goMarket(activity)
        }) { }
    }


    /**
     * 获取浏览器扫描二维码识别内容中的clientid
     */
    @JvmStatic
    fun getCheckLoginClientID(qrcode: String?): String? {
        // Takes the text after "clientID=" up to the next '&' or the end of the string. Example:
        // "x?a=1&clientID=abc&b=2" gives "abc", and "x?clientID=abc" gives "abc". Returns null for
        // null or empty input, or when the marker is missing.
        var clientID: String? = null
        if ((qrcode != null) && (qrcode.length != 0)) {
            val startStr = "clientID="
            val index = qrcode.indexOf(startStr)
            // index > 0 treats a marker at position 0 as missing, so "clientID=abc" returns null.
            if (index > 0) {
                val clientStr = qrcode.substring(index)
                val endStr = "&"
                val endIndex = clientStr.indexOf(endStr)
                // endIndex is counted from the start of the marker, which begins with 'c', so it
                // is never 0; a value above 0 means an '&' follows the value.
                if (endIndex > 0) {
                    clientID = clientStr.substring(startStr.length, endIndex)
                } else {
                    clientID = clientStr.substring(startStr.length)
                }
            }
        }
        return clientID
    }

    @JvmStatic
    fun goSearch(){
        // Opens DeviceSearchActivity from the application context through ActivityUtils, so no
        // caller Activity is needed.
        val intent: Intent = Intent()
        intent.setClass(Utils.getApp(), DeviceSearchActivity::class.java)
        ActivityUtils.startActivity(intent)
    }
}
