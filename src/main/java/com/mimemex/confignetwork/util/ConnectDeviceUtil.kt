/*
 * Routes a device the user wants to add to the pairing screen that fits its channelType and
 * connectType. Before that it runs the checks the chosen path needs: a Mi account, location
 * permission, GPS, Wi-Fi and Bluetooth. Each check that needs the user to act opens a dialog,
 * screen or permission request and returns, and the permission callbacks resume the flow at the
 * matching ...Next method. Gateway and zigbee paths fetch data with RxJava calls whose results go
 * to handler objects made by the private factories at the end. The remaining methods pack Bundle
 * extras and open the configuring, success and failure screens, while the companion field
 * disposable holds the pending zigbee gateway request so dispose() can cancel it.
 */
package com.mimemex.confignetwork.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.lanvirel.common.device.ConnectionType
import com.mimemex.base.bean.MimemexUser
import com.mimemex.base.core.CommonCallback
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MiUserManager
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.MPermissions
import com.mimemex.commondevice.device.CommonDevice
import com.mimemex.commondevice.device.ConfigDevice
import com.mimemex.commonviomi.api.AppCallback
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.api.zxing.CaptureActivity
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.commonviomi.service.IMiAccountService
import com.mimemex.commonviomi.util.NetUtils
import com.mimemex.confignetwork.R
import com.mimemex.confignetwork.block.connectwifi.GuideOpenWifiActivity
import com.mimemex.confignetwork.dialog.OpenBlueDialog
import com.mimemex.devicelib.bean.IotModel
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.iot.api.DeviceProductManager
import com.mimemex.iot.api.IotModelManager
import com.mimemex.iot.bean.IotModel as CIotModel
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.http.ViotApi
import com.mimemex.iot.inter.ViotSDKErrorCode
import com.mimemex.iot.retrofit.response.ResponseTransformer
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.util.FamilyUtils
import com.mimemex.module_device.data.entity.MultiSubConfingInfo
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.data.http.ConfigNetWorkService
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
import com.xiaomi.smarthome.common.ui.dialog.DialogUtils
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog

import io.reactivex.disposables.Disposable

import iot.espressif.esp32.model.device.ble.MeshBleDevice

import java.io.Serializable

import org.json.JSONArray

class ConnectDeviceUtil {

    /**
     * The companion's mutable fields are single process-wide values, shared by every caller and
     * every screen that uses this helper.
     */
    companion object {
        /**
         * Source codes 0 to 3 for how device configuration was entered. connectScanDevice writes
         * the literal 2 under "source", the same value as CONFIG_SOURCE_NEED_ADD_DEVICELIST.
         */
        const val CONFIG_SOURCE_GO_CONNECT_DEVICE = 3
        const val CONFIG_SOURCE_HANDLE = 1
        const val CONFIG_SOURCE_NEED_ADD_DEVICELIST = 2
        const val CONFIG_SOURCE_SCAN = 0
        /**
         * Mesh source values overlap: MESH_SOURCE_AUTO_FOUND and MESH_SOURCE_SINGLE are both 0,
         * and MESH_SOURCE_HANDLE_ADD and MESH_SOURCE_MULTY are both 1, so a reader of these ints
         * cannot tell such a pair apart by value. The multi-device branch of
         * connectDouMeshDeviceNext writes the literal 1 as source_type.
         */
        const val MESH_SOURCE_AUTO_FOUND = 0
        const val MESH_SOURCE_HANDLE_ADD = 1
        const val MESH_SOURCE_HOME_FOUND = 2
        const val MESH_SOURCE_MULTY = 1
        const val MESH_SOURCE_SINGLE = 0
        /**
         * Result codes 1000 to 1009. goMultiSubConnectFinish passes bare literals that equal some
         * of these: 1003 is NORMAL_CONFIG_MULTISUB_FAIL, 1004 NORMAL_CONFIG_MULTISUB_CONFING_FAIL,
         * 1006 NORMAL_CONFIG_MULTISUB_CONFING_SUCCESS and 1007 NORMAL_CONFIG_MULTISUB_SUCCESS, so
         * changing a value here does not change what that method sends.
         */
        const val NORMAL_CONFIG_CAMERA = 1005
        const val NORMAL_CONFIG_FAIL = 1001
        const val NORMAL_CONFIG_MULTISUB_BLE_CONFING_FAIL = 1009
        const val NORMAL_CONFIG_MULTISUB_BLE_FAIL = 1008
        const val NORMAL_CONFIG_MULTISUB_CONFING_FAIL = 1004
        const val NORMAL_CONFIG_MULTISUB_CONFING_SUCCESS = 1006
        const val NORMAL_CONFIG_MULTISUB_FAIL = 1003
        const val NORMAL_CONFIG_MULTISUB_SUCCESS = 1007
        const val NORMAL_CONFIG_SEARCH_FAIL = 1000

        private const val TAG = "ConnectDeviceUtil"

        /**
         * Pulls the clientID value out of a scanned QR string. Returns null for null or empty
         * input, or when "clientID=" is not found after the first character.
         */
        @JvmStatic fun getCheckLoginClientID(qrcode: String?): String? {
            // qrcode content: "...?source={source}&clientID={clientID}"
            if (!qrcode.isNullOrEmpty()) {
                // indexOf gives -1 when the key is absent; the > 0 test also rejects a string that
                // starts with "clientID=", so such input yields null.
                val startIndex = qrcode.indexOf("clientID=")
                if (startIndex > 0) {
                    val loginStr = qrcode.substring(startIndex)
                    val endIndex: Int = loginStr.indexOf("&")
                    // 9 is the length of "clientID=". For "x?source=1&clientID=ab12&y=2", loginStr
                    // is "clientID=ab12&y=2", endIndex is 13 and the result is "ab12". With no
                    // following "&" the rest of the string is returned, and "clientID=" at the
                    // very end gives an empty string.
                    val loginId = if (endIndex > 0) loginStr.substring(9, endIndex) else loginStr.substring(9)
                    return loginId
                }
            }
            return null
        }

        /**
         * Looks up the model's IotModel, converts it with modelToDeviceAddInfo and runs the full
         * dispatch. An unknown model returns without any message to the user.
         */
        @JvmStatic fun configDevice(context: Activity, model: String, source: Int) {
            val iotModel = DeviceTypeData.getIotModel(model)?: return
            configDevice(context, modelToDeviceAddInfo(iotModel), source)
        }

        @JvmStatic fun configDevice(context: Activity, deviceAddInfo: DeviceAddInfo, source: Int) {
            configDevice(context, deviceAddInfo, source, null)
        }

        /**
         * Main dispatch: channelType picks the family of flow and connectType picks the screen
         * inside it. Example: channelType 6 with a model not starting with viot.router. or
         * viot.cpe. and connectType 12 starts the zigbee gateway list request. channelType 1 with
         * connectType 2 goes to goDeviceRest. Any channel outside 1, 3, 4, 5 and 6 shows the
         * not-supported dialog.
         */
        @JvmStatic fun configDevice(context: Activity, deviceAddInfo: DeviceAddInfo, source: Int, secondCategoryDevices: List<DeviceAddInfo>?) {
            VLog.d(TAG, "configDevice -->  $deviceAddInfo")
            // connectType 4 is the pre-scan flow, which skips the family id upload here. Every
            // other type uploads it before any screen opens, even when the dispatch then ends in
            // notSupport.
            if (deviceAddInfo.connectType != 4){
                uploadFamilyId()
            }
            when (deviceAddInfo.channelType) {
                // Channels 1 and 5 accept connectType 1, 2, 3 and 15 for the reset guide and 4 for
                // pre-scan; anything else is unsupported.
                1, 5 -> {
                    when (deviceAddInfo.connectType) {
                        1, 2, 3, 15 -> {
                            goDeviceRest(context, deviceAddInfo, source,secondCategoryDevices)
                        }
                        4 -> {
                            preScanConfig(context, deviceAddInfo, source)
                        }
                        else -> {
                            notSupport(context)
                        }
                    }
                }
                // talletro
                3 -> {
                    // connectType 11 on this channel uses the same gateway routing as channel 6.
                    // All other types open the guide screen with the DeviceAddInfo as a
                    // Serializable extra.
                    if (deviceAddInfo.connectType == 11) {
                        goGateWay(context, deviceAddInfo, source)
                    } else {
                        val intent = Intent(context, DeviceTalletroGuideActivity::class.java)
                        intent.putExtra("deviceAddInfo", deviceAddInfo)
                        context.startActivity(intent)
                    }
                }
                // 摄像头Wi-Fi
                4 -> {
                    // Only this exact model name is handled on channel 4. Its guide screen
                    // receives just the display name, and every other camera model is reported as
                    // unsupported.
                    if (deviceAddInfo.modelName == "mimemex.hy.camera_hd1") {
                       RouterUtil.navigation(
                           "/viomidevice/CameraConfigGuide1Activity", Bundle().apply {
                               putString("deviceName", deviceAddInfo.showName)
                           })
                   } else {
                       notSupport(context)
                   }
                }
                6 -> {
                    val modelName = deviceAddInfo.modelName
                    // Router and CPE models are matched by model-name prefix before connectType is
                    // read, so their connectType has no effect on routing.
                    if (modelName.startsWith("viot.router.")
                        || modelName.startsWith("viot.cpe.")) {
                        // 路由器与cpe
                        RouterAddStep1Activity.actionStart(context,deviceAddInfo.showName,deviceAddInfo.modelName)
                    } else {
                        when (deviceAddInfo.connectType) {
                            // On channel 6, connectTypes 1, 3, 5, 13, 15 and 17 go to the reset
                            // guide. That set differs from channels 1 and 5, which send 2 there
                            // but not 5, 13 or 17.
                            1, 3, 5, 13, 15, 17 -> {
                                goDeviceRest(context, deviceAddInfo, source,secondCategoryDevices)
                            }
                            4 -> {
                                preScanConfig(context, deviceAddInfo, source)
                            }
                            // zigbee 网关
                            11 -> {
                                goGateWay(context, deviceAddInfo, source)
                            }
                            12 -> {
                                // The subscription is stored in the shared disposable so dispose()
                                // can cancel it; a second call replaces the stored reference. The
                                // gateway list goes to a GatewayListShower and errors go to a
                                // toast.
                                disposable = ConfigNetWorkService.getZigBeeGateways(deviceAddInfo.connectType, null)
                                    .subscribe({
                                        zigBeeGatewaysHandler(context, deviceAddInfo).invoke(it)
                                    }, {
                                        zigBeeGatewaysError(context).invoke(it)
                                    })
                            }
                            else -> {
                                notSupport(context)
                            }
                        }
                    }
                }
                else -> {
                    notSupport(context)
                }
            }
        }

        /**
         * 配置网关设备
         */
        @JvmStatic fun goGateWay(context: Activity, deviceAddInfo: DeviceAddInfo, source: Int) {
            // Chooses the gateway setup path by exact model name. One model goes straight to the
            // reset guide, one to the wireless gateway guide route, and all others to the first
            // gateway guide screen; source is only forwarded on the first path.
            if ("viot.gateway.g1" == deviceAddInfo.modelName) {
                jumpDeviceReset(source, deviceAddInfo)
            } else if ("mimemex.fb.gateway_modile1" == deviceAddInfo.modelName) {
                ARouter.getInstance().build("/viomidevice/DeviceWirelessGateWayGuideActivity")
                        .withSerializable("deviceAddInfo", deviceAddInfo)
                        .navigation()
            } else {
                val intent = Intent(context, DeviceGateWayGuideFirstActivity::class.java)
                intent.putExtra("deviceAddInfo", deviceAddInfo)
                context.startActivity(intent)
            }
        }

        @JvmStatic fun notSupport(activity: Activity) {
            // Shows a two-button dialog saying this app version cannot add the device. One handler
            // resolves IConfigDeviceService through the router and calls goMarket, doing nothing
            // if the route yields null. The other handler does nothing.
            DialogUtils.showCommonDialog(activity, "设备添加失败"
                , "当前APP版本不支持添加该设备，请更新至最新版本后重试"
                , "我知道了", "立即升级", { _ ->
                val service = RouterUtil.navigation("/app/config_device_service") as IConfigDeviceService?
                service?.goMarket(activity)
            }, { _ -> })
        }

        /**
         * Overload without secondary-category devices; forwards null for that list.
         */
        @JvmStatic fun goDeviceRest(context: Activity, deviceAddInfo: DeviceAddInfo, source: Int) {
            goDeviceRest(context,deviceAddInfo,source,null)
        }
        /**
         * Opens the device reset guide, but for non-scan devices first decides whether a Mi
         * account is needed. Scan devices (connectType 4) skip all checks. secondCategoryDevices
         * is only passed through to jumpDeviceReset.
         */
        @JvmStatic fun goDeviceRest(context: Activity, deviceAddInfo: DeviceAddInfo, source: Int,secondCategoryDevices: List<DeviceAddInfo>?) {
            var isCheckedviot = false
            if (deviceAddInfo.connectType != 4) {
                // Only a device not itself derived from another model (networkRefFromModelId 0)
                // that lists referenced models is checked. setDeviceInfoRef runs on the same
                // DeviceAddInfo before multiDeviceHasViot reads it.
                if (deviceAddInfo.networkRefFromModelId == 0L) {
                    if (deviceAddInfo.networkRefByModelIdList != null && !deviceAddInfo.networkRefByModelIdList.isEmpty()) {
                        DeviceProductManager.setDeviceInfoRef(deviceAddInfo)
                        isCheckedviot = DeviceProductManager.multiDeviceHasViot(deviceAddInfo)
                    }
                }
                // When no referenced viot model was found, channel 1 and 5 devices need a
                // signed-in Mi account. Without one, the Mi login starts and this call returns
                // without opening the reset guide.
                if (!isCheckedviot) {
                    if (deviceAddInfo.channelType == 1
                        || deviceAddInfo.channelType == 5) {
                        if (MiUserManager.getMiUser(context) == null) {
                            AuthorityUtils.loginMi(deviceAddInfo.modelName, "1", context) { isSuccess -> }
                            return
                        }
                    }
                }
            }
            jumpDeviceReset(source, deviceAddInfo,secondCategoryDevices)
        }

        /**
         * 预扫描设备配网
         *
         * @param context
         * @param deviceAddInfo
         */
        @JvmStatic fun preScanConfig(context: Activity, deviceAddInfo: DeviceAddInfo, source: Int) {
            val user: MimemexUser? = MimemexUserManager.getUser(context)
            // Without a Mimemex user there is no token for the product lookup, so the scanner opens
            // directly.
            if (user == null) {
                connectScanDevice(context, deviceAddInfo)
                return
            }
            val token = user.access_token
            val model: String = deviceAddInfo.modelName
            // The lookup's result goes to a PreScanResultHandler and errors go to a
            // PreScanErrorHandler. The Disposable is not stored, so dispose() does not cancel this
            // request.
            ConfigNetWorkService.findProductV2(token, model)
                .subscribe({
                    preScanConfigHandler(context, deviceAddInfo, source).invoke(it)
                }, {
                    preScanConfigError(context, deviceAddInfo).invoke(it)
                })
        }

        /**
         * 获取扫一扫接口
         *
         * @param context
         * @param deviceAddInfo
         */
        @JvmStatic fun connectScanDevice(context: Activity, deviceAddInfo: DeviceAddInfo) {
            // Opens the QR scanner with key_scan_device set, so the scan result comes back to the
            // calling Activity's onActivityResult.
            val intent = Intent(context, CaptureActivity::class.java)
            intent.putExtra("key_scan_device", true)
            val bundle = Bundle()
            bundle.putInt("source", 2)
            // Request code 1. The bundle is passed as intent extras, so the scanner receives
            // key_scan_device and source.
            intent.putExtras(bundle)
            context.startActivityForResult(intent, 1)
            // The show event is logged after the scanner is launched and carries only the model
            // name as JSON.
            StatisticsUtils.writeShowStatistics(
                "show_devpub_netscanpup", null
                , MParams().add("model", deviceAddInfo.modelName).json
            )
        }

        /**
         * 统一
         */
        @JvmStatic fun modelToDeviceAddInfo(iotModel: IotModel): DeviceAddInfo {
            // Copies six fields from IotModel into a new DeviceAddInfo; every other field keeps
            // the DeviceAddInfo default.
            val deviceAddInfo = DeviceAddInfo()
            // A null or blank newName falls back to productName. Example: newName "  " with
            // productName "Lamp" gives "Lamp", while newName "Lamp 2" gives "Lamp 2".
            deviceAddInfo.productName = iotModel.newName?.takeIf { it.isNotBlank() } ?: iotModel.productName // newName - productName
            deviceAddInfo.modelName = iotModel.modelName
            deviceAddInfo.connectType = iotModel.connectType
            deviceAddInfo.channelType = iotModel.channelType
            deviceAddInfo.normalImg = iotModel.normalImg
            deviceAddInfo.catalogName = iotModel.catalogName
            return deviceAddInfo
        }

        /**
         * Same mapping as modelToDeviceAddInfo, but for the IotModel type from the iot API
         * package; connectStandDevice uses this one. A change to the mapping has to be made in
         * both.
         */
        @JvmStatic fun modelToDeviceAddInfo2(iotModel: CIotModel): DeviceAddInfo {
            val deviceAddInfo = DeviceAddInfo()
            deviceAddInfo.productName = iotModel.newName?.takeIf { it.isNotBlank() } ?: iotModel.productName // newName - productName
            deviceAddInfo.modelName = iotModel.modelName
            deviceAddInfo.connectType = iotModel.connectType
            deviceAddInfo.channelType = iotModel.channelType
            deviceAddInfo.normalImg = iotModel.normalImg
            deviceAddInfo.catalogName = iotModel.catalogName
            return deviceAddInfo
        }


        @JvmStatic fun miBleOnly(deviceAddInfo: DeviceAddInfo): Boolean {
            // True only for channel 1 or 5 with connectType 2. Example: channel 5 with connectType
            // 2 is true; channel 6 with connectType 2, or channel 1 with connectType 3, is false.
            // connectStandDevice uses it to skip the location and GPS checks.
            return (1 == deviceAddInfo.channelType
                    || 5 == deviceAddInfo.channelType)
                    && 2 == deviceAddInfo.connectType
        }


        /**
         * 申请蓝牙权限
         */
        @JvmStatic fun reqBluetooth(activity: Activity, callback: CommonCallback<Boolean>?) {
            // The three runtime Bluetooth permissions are requested together under one description
            // and one purpose text.
            val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
            val permissionName = activity.getString(R.string.bluetooth)
            val permissionsPurpose = activity.getString(R.string.mimemex_permission_blue_purpose)
            // The caller's callback hears the result first. After a denial, the Bluetooth dialog
            // step runs only when the system will not show a rationale for BLUETOOTH_SCAN, which
            // after a denial means the system prompt will not appear again.
            reqPermission(activity, permissions, permissionName, permissionsPurpose) { result: Boolean ->
                callback?.onNext(result)
                if (!result) {
                    if (!activity.shouldShowRequestPermissionRationale(permissions[0])) {
                        showBluetoothDialog(activity, null)
                    }
                }
            }
        }

        var showName: String? = null

        @JvmStatic fun reqPermission(activity: Activity, permissions: Array<String>, desc: String, purpose: String) {
            reqPermission(activity, permissions, desc, purpose, null)
        }

        /**
         * Both overloads go through the MPermissions builder. The optional callback is wrapped in
         * a PermissionCallback, and the shorter overload passes null to it.
         */
        @JvmStatic fun reqPermission(activity: Activity, permissions: Array<String>, desc: String, purpose: String, callback: CommonCallback<Boolean>?) {
            MPermissions.with(activity)
                    .permission(permissions)
                    .setPermissionsDesc(desc)
                    .setPermissionsPurpose(purpose)
                    .request(permissionCallback(callback))
        }

        /**
         * Fine and coarse location, shared by reqLocation, the isGranted checks before the connect
         * flows, and the settings shortcut in showLocationDialog.
         */
        val PERMS_LOCATE: Array<String> = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        @JvmStatic fun reqLocation(activity: Activity, callback: CommonCallback<Boolean>?) {
            reqLocation(activity, callback, null)
        }

        @JvmStatic fun reqLocation(activity: Activity, callback: CommonCallback<Boolean>?, dialogCallback: CommonCallback<Boolean>?) {
            // Same builder as reqPermission but with location texts. The
            // LocationPermissionCallback is built from the result callback, the activity and
            // dialogCallback.
            MPermissions.with(activity)
                    .permission(PERMS_LOCATE)
                    .setPermissionsDesc(activity.getString(R.string.connect_distroom_device_locate))
                    .setPermissionsPurpose(activity.getString(R.string.mimemex_permission_locate_purpose))
                    .request(locationPermissionCallback(callback, activity, dialogCallback))
        }


        @JvmStatic fun showLocationDialog(activity: Activity, dialogCallback: CommonCallback<Boolean>?) {
            // The first button handler reports true to dialogCallback and then opens the
            // permission settings page for PERMS_LOCATE; the second only reports false. A null
            // dialogCallback still lets the settings page open.
            DialogUtils.showMiCommonDialog(activity,
                com.mimemex.commonviomi.R.mipmap.icon_location, activity.getString(R.string.autoscan_dialog_accept_locate_info),
                activity.getString(R.string.tip_location),
                "暂不", "去设置",
                { _ ->
                    dialogCallback?.onNext(true)
                    MPermissions.startPermissionActivity(activity, PERMS_LOCATE)
                },
                { _ -> dialogCallback?.onNext(false) })
        }


        @JvmStatic fun showBluetoothDialog(activity: Activity, dialogCallback: CommonCallback<Boolean>?) {
        }


        @JvmStatic fun connectStandDevice(context: Activity, source: String, device: CommonDevice) {
            VLog.d(TAG, "connectStandDevice -->  $device")
            // Looks up the model of a found device. Unless it is a Mi Bluetooth-only device, makes
            // sure location permission is granted and GPS is on before continuing in
            // connectStandDeviceNext. An unknown model shows a toast and stops.
            val iotModel = IotModelManager.INSTANCE.getIotModelByModel(device.model)
            if (iotModel != null) {
                val deviceAddInfo = modelToDeviceAddInfo2(iotModel)
                // 需要位置信息
                if (!miBleOnly(deviceAddInfo)) {
                    if (!MPermissions.isGranted(context, PERMS_LOCATE)) {
                        // The request is asynchronous, so the method returns right after it and
                        // the lambda resumes the flow; a denial ends it silently. GPS is checked
                        // again inside because the lambda runs later.
                        reqLocation(context) { result: Boolean ->
                            if (!result) {
                                return@reqLocation
                            }
                            // With GPS off, openGps receives the device model as a one-item JSON
                            // array plus the source string, and the flow stops here.
                            if (!GpsUtil.isOPen(context)) {
                                val isOpenGpsListContent = JSONArray()
                                isOpenGpsListContent.put(MParams().add("model", device.deviceModel).json)
                                AuthorityUtils.openGps(isOpenGpsListContent, source, context)
                                return@reqLocation
                            }
                            // source must be a decimal integer string; toInt throws
                            // NumberFormatException otherwise, both here and on the direct path.
                            connectStandDeviceNext(source.toInt(), context, deviceAddInfo, device)
                        }
                        return
                    }
                    if (!GpsUtil.isOPen(context)) {
                        val isOpenGpsListContent = JSONArray()
                        isOpenGpsListContent.put(MParams().add("model", device.deviceModel).json)
                        AuthorityUtils.openGps(isOpenGpsListContent, source, context)
                        return
                    }
                }
                // Reached directly when the device is Bluetooth-only, or when permission and GPS
                // were already in place.
                connectStandDeviceNext(source.toInt(), context, deviceAddInfo, device)
            } else {
                Toast.makeText(context, "没有匹配到对应的设备", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Checks the link the connectType needs, then picks the connect path from which underlying
         * device object is present.
         */
        @JvmStatic private fun connectStandDeviceNext(source: Int, context: Activity, deviceAddInfo: DeviceAddInfo, device: CommonDevice) {
            VLog.d(TAG, "connectStandDeviceNext -->  $device")
            // connectType 1 needs Wi-Fi, 2 needs Bluetooth, and 3 needs both with Wi-Fi checked
            // first; any other type passes with no check. A failed check opens the Wi-Fi guide or
            // the Bluetooth dialog and ends the flow.
            when (deviceAddInfo.connectType) {
                1 -> if (!NetUtils.isWifiConnected(context)) {
                    goConnectWifi(context)
                    return
                }
                2 -> {
                    if (!NetUtils.getIsBuleOpen(context)) {
                        OpenBlueDialog(context).show()
                        return
                    }
                }
                3 -> {
                    if (!NetUtils.isWifiConnected(context)) {
                        goConnectWifi(context)
                        return
                    }
                    if (!NetUtils.getIsBuleOpen(context)) {
                        OpenBlueDialog(context).show()
                        return
                    }
                }
            }
            // The family id is uploaded only after the link checks pass.
            uploadFamilyId()
            // A Mi device wins over connectType: BLE Mi devices go to the Mi BLE screen and all
            // others to connectMiDevice. Without a Mi device, every remaining branch, including
            // connectViotDevice, ends in connectBleApDevice.
            if (device.miWifiDevice != null) {
                if (device.miWifiDevice.connectionType == ConnectionType.BLE) {
                    connectMiBleDevice(device, context)
                } else {
                    connectMiDevice(source, device.miWifiDevice, context, true
                        , connectStandDeviceNextCallback(
                            context
                        )
                    )
                }
            } else {
                if (deviceAddInfo.connectType == 15) {
                    connectBleApDevice(device, context)
                } else if (device.viotWifiDevice != null) {
                    connectViotDevice(device, context)
                } else {
                    connectBleApDevice(device, context)
                }
            }
        }

        /**
         * 跳转连接wifi
         */
        @JvmStatic fun goConnectWifi(context: Context) {
            // In-app guide screen for turning on Wi-Fi; goConnectWifiDirect opens the system Wi-Fi
            // settings instead.
            context.startActivity(Intent(context, GuideOpenWifiActivity::class.java))
        }

        @JvmStatic fun goConnectWifiDirect(context: Context) {
            context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }

        @JvmStatic fun goOpenBle(context: Context) {
            // Opens the system Bluetooth settings screen.
            context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }

        /**
         * 直连小米蓝牙设备
         */
        @JvmStatic fun connectMiBleDevice(device: CommonDevice, context: Activity) {
            VLog.d(TAG, "connectMiBleDevice -->  $device")
            // Stops when no Mi account is signed in, after checkMiLogin has started account
            // binding. Otherwise it routes to the BLE search screen with the device model.
            if (!checkMiLogin(context)) return
            ARouter.getInstance().build("/viomidevice/BleFoundAcitivity")
                .withString("model", device.deviceModel)
                .navigation()
        }

        /**
         * 直连小米wifi设备
         */
        @JvmStatic fun connectMiDevice(source: Int, device: AbstractDevice, context: Activity, isGoAssignRoom: Boolean, callback: AppCallback<AbstractDevice>) {
            VLog.d(TAG, "connectMiWifiDevice -->  $device")
            // Without a signed-in Mi account this returns right after checkMiLogin starts binding.
            if (!checkMiLogin(context)) return
        }

        /**
         * Returns true when a Mi user exists. Otherwise it starts binding through the object found
         * at the router path, if it implements IMiAccountService. It then returns false at once
         * without waiting for the binding.
         */
        @JvmStatic private fun checkMiLogin(context: Activity): Boolean {
            var isLogin = true
            if (MiUserManager.getMiUser(context) == null) {
                isLogin = false
                val service = RouterUtil.navigation("/viomidevice/miaccount_service")
                var accService: IMiAccountService? = null
                if (service is IMiAccountService) {
                    accService = service
                }
                accService?.bindMiAccount(context) {
                }
            }
            return isLogin
        }

        /**
         * 直连wifi ble ap设备
         */
        @JvmStatic private fun connectViotDevice(device: CommonDevice, context: Activity) {
            VLog.d(TAG, "connectViotDevice -->  $device")
            // Uses the same input screen as BLE-AP devices.
            connectBleApDevice(device, context)
        }

        /**
         * Takes a Context rather than an Activity. The device goes in as a Parcelable under
         * "device", and support_5g is computed for this single device.
         */
        @JvmStatic fun connectBleApDevice(device: CommonDevice, context: Context) {
            VLog.d(TAG, "connectBleApDevice -->  $device")
            val bundle = Bundle()
            bundle.putParcelable("device", device)
            val intent: Intent? = Intent(context, ConnectWiFiBleDeviceInputActivity::class.java)
            intent?.putExtras(bundle)
            intent?.putExtra("support_5g", checkSupport5GWifi(mutableListOf(device)))
            context.startActivity(intent)
        }

        @JvmStatic
        fun connectCameraWiFiDevice(device: DeviceAddInfo, context: Context) {
            VLog.d(TAG, "connectCameraWiFiDevice -->  $device")
            val bundle = Bundle()
            // Here "device" holds a Serializable DeviceAddInfo, while connectBleApDevice puts a
            // Parcelable CommonDevice under the same key, so each input screen must read its own
            // type.
            bundle.putSerializable("device", device)
            val intent: Intent? = Intent(context, ConnectCameraWifiInputActivity::class.java)
            intent?.putExtras(bundle)
            context.startActivity(intent)
        }

        @JvmStatic
        fun connectDouMeshDevice(devices: ArrayList<CommonDevice>, context: Activity, meshCount: Int? = 0) {
            // Checks prerequisites for a batch of found devices in order. Wi-Fi is checked first
            // when any device is a Mi Wi-Fi device or a pad BLE device of type 2, 3 or 4.
            // Bluetooth is always checked, then location permission. Each failed check opens its
            // dialog or request and returns.
            VLog.d(TAG, "connectDouMeshDevice -->  ${devices.size}")
            var isNeedWifi = false
            var isBleNeedLocation = false
            devices.forEach {
                if (it.padBleDevice != null && (it.padBleDevice.type == 2 ||
                        it.padBleDevice.type == 4 ||
                        it.padBleDevice.type == 3)) {
                    isBleNeedLocation = true
                }
                if (it.miWifiDevice != null) {
                    isNeedWifi = true
                }
            }
            // Example: one Mi Wi-Fi device plus one pad BLE device of type 5 needs Wi-Fi because
            // of the Mi device. A list with only type 5 pad devices skips the Wi-Fi check.
            if (isBleNeedLocation || isNeedWifi) {
                if (!NetUtils.isWifiConnected(context)) {
                    goConnectWifi(context)
                    return
                }
            }
            if (!NetUtils.getIsBuleOpen(context)) {
                OpenBlueDialog(context).show()
                return
            }
            // After an asynchronous grant the lambda continues the same way; a denial stops the
            // flow.
            if (!MPermissions.isGranted(context, PERMS_LOCATE)) {
                reqLocation(context) { result: Boolean ->
                    if (!result) {
                        return@reqLocation
                    }
                    // The pad BLE flag goes into the parameter named isNeedWifi.
                    connectDouMeshDeviceNext(devices, context, isBleNeedLocation, meshCount)
                }
                return
            }
            connectDouMeshDeviceNext(devices, context, isBleNeedLocation, meshCount)
        }


        @JvmStatic
        private fun connectDouMeshDeviceNext(devices: ArrayList<CommonDevice>, context: Activity, isNeedWifi: Boolean, meshCount: Int? = 0) {
            // Requires GPS, then opens the next screen. One device goes to the Mi path, the
            // gateway picker or the input screen. Several devices go to the gateway picker when
            // any is a mesh pad device (type 5), else to the input screen.
            VLog.d(TAG, "connectDouMeshDeviceNext -->  ${devices.size}")
            // With GPS off, each device's model is added to the JSON array and openGps is called
            // with source "0"; nothing else runs.
            if (!GpsUtil.isOPen(context)) {
                val isOpenGpsListContent = JSONArray()
                devices.forEach {
                    isOpenGpsListContent.put(MParams().add("model", it.deviceModel))
                }
                AuthorityUtils.openGps(isOpenGpsListContent, "0", context)
                return
            }

            uploadFamilyId()
            // Single device: a Mi Wi-Fi device goes to connectMiDevice. Otherwise a pad BLE device
            // of type 5 opens the gateway picker only when isNeedWifi is false; every other case
            // uses connectBleApDevice.
            if (devices.size == 1) {//单设备
                if (devices[0].miWifiDevice != null) {// 小米wifi直连
                    connectMiDevice(
                        0, devices[0].miWifiDevice, context, true
                        , connectDouMeshDeviceNextCallback(
                            context
                        )
                    )
                }
                else if (!isNeedWifi) {
                    if (devices[0].padBleDevice != null
                        && devices[0].padBleDevice.type == 5) {
                        val bundle = Bundle()
                        // The single-device picker gets source_type from meshCount, 0 when null,
                        // and no support_5g extra.
                        bundle.putParcelableArrayList("con.renmelio.water.abstract.device", devices)
                        bundle.putInt("source_type", meshCount?:0)
                        val intent: Intent? = Intent(context, GateWayChooseActivity::class.java)
                        intent?.putExtras(bundle)
                        context.startActivity(intent)
                    } else {
                        connectBleApDevice(devices[0], context)
                    }
                } else {
                    connectBleApDevice(devices[0], context)
                }
            } else {//多设备
                val bundle = Bundle()
                bundle.putParcelableArrayList("con.renmelio.water.abstract.device", devices)
                // Multi-device screens always get source_type 1 and a support_5g flag, which is
                // true when any device's model is on the 5 GHz list.
                bundle.putInt("source_type", 1)
                var hasMesh = false
                devices.forEach {
                    // return@forEach only skips to the next item, so the loop still visits every
                    // device; hasMesh stays true once set.
                    if (it.padBleDevice != null && it.padBleDevice.type == 5) {
                        hasMesh = true
                        return@forEach
                    }
                }
                val intent: Intent?
                if (hasMesh) {
                    intent = Intent(context, GateWayChooseActivity::class.java)
                    intent?.putExtras(bundle)
                } else {
                    intent = Intent(context, ConnectWiFiBleDeviceInputActivity::class.java)
                    intent?.putExtras(bundle)
                }
                intent?.putExtra("support_5g", checkSupport5GWifi(devices))
                context.startActivity(intent)
            }
        }


        /**
         * mesh网关设备连接
         * @param devices
         */
        @JvmStatic fun connectGateChildDevice(devices: ArrayList<MeshBleDevice>, context: Activity): Disposable? {
            // Starts pairing mesh child devices through a gateway. Returns null whenever user
            // action is needed first (Bluetooth off or location not granted). When the grant
            // arrives later, the Disposable from the continued flow stays inside the callback and
            // is not handed back.
            VLog.d(TAG, "connectGateChildDevice -->  ${devices.size}")
            if (!NetUtils.getIsBuleOpen(context)) {
                OpenBlueDialog(context).show()
                return null
            }
            if (!MPermissions.isGranted(context, PERMS_LOCATE)) {
                reqLocation(context) { result: Boolean ->
                    if (!result) {
                        return@reqLocation
                    }
                    connectGateChildDeviceNext(devices, context)
                }
                return null
            }
            return connectGateChildDeviceNext(devices, context)
        }

        @JvmStatic private fun connectGateChildDeviceNext(devices: ArrayList<MeshBleDevice>, context: Activity): Disposable? {
            // Requires GPS, calling openGps with an empty array and source "0" when it is off.
            // Then resolves the DeviceAddInfo, collects each device's station MAC in list order
            // and starts the gateway query with source 0.
            VLog.d(TAG, "connectGateChildDeviceNext -->  ${devices.size}")
            if (!GpsUtil.isOPen(context)) {
                val isOpenGpsListContent = JSONArray()
                AuthorityUtils.openGps(isOpenGpsListContent, "0", context)
                return null
            }
            // A failed model lookup shows a toast and returns null, so no gateway query starts.
            val iotModel = DeviceTypeData.getIotModel("") ?: run {
                Toast.makeText(context, "设备数据出错，请重试", Toast.LENGTH_SHORT).show()
                return null
            }
            val deviceAddInfo = modelToDeviceAddInfo(iotModel)
            val macs = ArrayList<String>()
            devices.forEach {
                macs.add(it.staMac)
            }
            return preRealConnectGateChildDevice(context, 0, deviceAddInfo, macs, devices)
        }

        @JvmStatic
        fun preRealConnectGateChildDevice(context: Activity, source: Int, deviceAddInfo: DeviceAddInfo,
                                          macs: ArrayList<String>?, devices: ArrayList<MeshBleDevice>?): Disposable? {
            // Shows a progress dialog, then asks NetworkConnectHelper for the gateway mesh info.
            // The dialog is handed to both the success and the error handler, and the Disposable
            // from handleGatewayMeshInfo is returned.
            uploadFamilyId()
            // The dialog is shown before the request starts, and setCancelable(false) keeps the
            // back key from closing it.
            var pd: XQProgressDialog? = XQProgressDialog(context)
            pd?.setMessage("正在查询网关列表...")
            pd?.setCancelable(false)
            pd?.show()
            return NetworkConnectHelper.handleGatewayMeshInfo(deviceAddInfo.connectType,
                gatewayMeshInfoHandler(pd, context, deviceAddInfo, source, macs, devices),
                gatewayMeshInfoError(context, pd))
        }


        /**
         * Packs the gateway, model, product name, source and connectType (as a string under
         * "type") into a Bundle. macs and gatewayDevices are added only when non-null.
         */
        @JvmStatic internal fun realConnectGateChildDevice(context: Context, gateway: ZigBeeGateway, deviceAddInfo: DeviceAddInfo,
                                                  source: Int, macs: ArrayList<String>?, devices: ArrayList<MeshBleDevice>?) {
            val bundle = Bundle()
            bundle.putParcelable("gateway", gateway)
            bundle.putString("model", deviceAddInfo.modelName)
            bundle.putString("deviceName", deviceAddInfo.productName)
            bundle.putInt("net_source", source)
            bundle.putString("type", deviceAddInfo.connectType.toString())
            if (macs != null) {
                bundle.putStringArrayList("macs", macs)
            }
            if (devices != null) {
                bundle.putParcelableArrayList("gatewayDevices", devices)
            }
        }

        /**
         * Holds only the latest zigbee gateway request from configDevice; preScanConfig and the
         * other requests here are not kept in it.
         */
        var disposable: Disposable? = null

        /**
         * 取消获取zigbee网关的请求
         */
        @JvmStatic fun dispose() {
            // Cancels the stored request and clears the field, so a second call does nothing.
            disposable?.dispose()
            disposable = null
        }


        @JvmStatic
        fun jumpDeviceReset(source: Int, deviceAddInfo: DeviceAddInfo?) = jumpDeviceReset(source, deviceAddInfo,null)

        @JvmStatic
        fun jumpDeviceReset(source: Int, deviceAddInfo: DeviceAddInfo?,secondCategoryDevices: List<DeviceAddInfo>?) {
            // Opens the reset guide route with the source, the DeviceAddInfo and the secondary
            // list. The as? Serializable cast turns a null list, or a List that is not
            // Serializable, into a null extra.
            ARouter.getInstance().build("/config_network/devicereset/devicepage")
                    .withInt("source", source)
                    .withSerializable("deviceAddInfo", deviceAddInfo)
                    .withSerializable("secondCategoryDevices",secondCategoryDevices as? Serializable)
                    .navigation()
        }

        @JvmStatic fun uploadFamilyId() {
            // Delegates to FamilyUtils; most connect flows call it before opening their next
            // screen.
            FamilyUtils.uploadFamilyId()
        }

        /**
         * 跳转到配网进行中页面
         */
        @JvmStatic
        fun goConnectDevice(bssid: String?, ssid: String?, pwd: String?, netSource: Int?, device: CommonDevice?, multiDevices: ArrayList<CommonDevice>?, meshInfo: MeshInfo.ResultBean? = null, meshCount: Int? = 0) {
            // Opens the configuring screen. bssid, ssid and password are always set, even when
            // null. device, multiDevices, netSource and meshInfo are set only when non-null, so
            // the screen sees a missing key rather than a null. source_type is always present, 0
            // when meshCount is null.
            val bundle = Bundle()
            bundle.putString("bssid", bssid)
            bundle.putString("ssid", ssid)
            bundle.putString("password", pwd)
            if (null != device) {
                bundle.putParcelable("device", device)
            }
            if (null != multiDevices) {
                bundle.putParcelableArrayList("con.renmelio.water.abstract.device", multiDevices)
            }
            if (null != netSource) {
                bundle.putInt("net_source", netSource)
            }

            if (meshInfo != null) {
                bundle.putSerializable("gatewayInfo", meshInfo)
            }
            bundle.putInt("source_type",meshCount?:0)

            val intent = Intent()
            intent.putExtras(bundle)
            // The class is set against the application context, so callers need no Activity;
            // ActivityUtils.startActivity does the launch.
            intent.setClass(Utils.getApp(), DeviceConfigingActivity::class.java)
            ActivityUtils.startActivity(intent)
        }


        @JvmStatic fun goConnectFail(fromSource: Int, netSource: Int, models: ArrayList<ConfigModel>, code: ViotSDKErrorCode, errorCode: Int) {
            // Opens the failure screen with the result code and the numeric error code; the models
            // go under "device".
            val bundle = Bundle()
            bundle.putInt("fromSource", fromSource)
            bundle.putInt("net_source", netSource)
            bundle.putSerializable("code", code)
            bundle.putInt("errorCode", errorCode)
            bundle.putParcelableArrayList("device", models)

            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(Utils.getApp(), NetworkConnectFailActivity::class.java)
            ActivityUtils.startActivity(intent)
        }

        fun goConnectFail(fromSource: Int, netSource: Int, models: ArrayList<ConfigModel>, configDevices: ArrayList<ConfigDevice>?, code: ViotSDKErrorCode, errorCode: Int) {
            val bundle = Bundle()
            bundle.putInt("fromSource", fromSource)
            bundle.putInt("net_source", netSource)
            bundle.putSerializable("code", code)
            bundle.putInt("errorCode", errorCode)
            if (configDevices != null) {
                bundle.putParcelableArrayList("configDevices", configDevices)
            }
            bundle.putParcelableArrayList("device", models)

            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(Utils.getApp(), NetworkConnectFailActivity::class.java)
            ActivityUtils.startActivity(intent)
        }

        @JvmStatic fun goMultiConnectFail(fromSource: Int, netSource: Int, extra: ConfigModel?, succModels: ArrayList<ConfigModel>, failModels: ArrayList<ConfigModel>, code: ViotSDKErrorCode, errorCode: Int) {
            // Opens the multi-success screen with separate success and failure lists. The gateway
            // model goes in only when extra is non-null.
            val bundle = Bundle()
            bundle.putInt("fromSource", fromSource)
            bundle.putInt("net_source", netSource)
            extra?.let {
                // The key is spelled "conigModel" here and in goMultiSubConnectSuccess, so the
                // receiving screen must read it with this spelling.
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
        fun goConnectSuccess(source: Int, models: ArrayList<ConfigModel>, meshCount: Int? = 0) {
            // Success screen for normal configuration: source_type is meshCount or 0, and only
            // sucDevices is filled.
            val bundle = Bundle()
            bundle.putInt("net_source", source)
            bundle.putInt("source_type",meshCount?:0)
            bundle.putParcelableArrayList("sucDevices", models)

            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(Utils.getApp(), NetworkConnectSuccessMultiActivity::class.java)
            ActivityUtils.startActivity(intent)
        }


        /**
         * mesh 子设备连接前处理，按网关的批量绑定状态分别处理
         */
        @JvmStatic fun goMultiSubPreConnect(gateway: ZigBeeGateway, callback: CommonCallback<Boolean>?) {
            // Dispatches on batchBindStatus. NO_OPERATION starts a new batch bind, START reopens
            // the configuring screen at once and reports true, and FINISH fetches the bind
            // progress for the gateway's did. Any other status, including null, does nothing and
            // never calls the callback.
            VLog.d(TAG, "goMultiSubPreConnect -->  $gateway")
            if ("NO_OPERATION" == gateway.batchBindStatus) {
                startGoMultiSubConnect(gateway, callback)
            } else if ("START" == gateway.batchBindStatus) {
                goMultiSubConnect(gateway)
                callback?.onNext(true)
            } else if ("FINISH" == gateway.batchBindStatus) {
                // Progress goes to a MultiSubPreConnectHandler built with the gateway and
                // callback; errors go to a MultiSubPreConnectErrorHandler.
                ConfigNetWorkService.configProgressByDid(gateway.did ?: "")
                    .subscribe({
                        goMultiSubPreConnectHandler(gateway, callback).invoke(it)
                    }, {
                        goMultiSubPreConnectError(callback).invoke(it)
                    })
            }
        }

        @JvmStatic
        fun goMultiSubConnectFinish(fromConnect: Boolean, gateway: ZigBeeGateway, info: MultiSubConfingInfo, callback: CommonCallback<Boolean>?) {
            // fromSource is 1004 when fromConnect is true and 1003 otherwise; the success branch
            // picks 1006 or 1007 by the same flag.
            val fromSource = if (fromConnect) 1004 else 1003
            // Three outcomes. Both lists null or empty is a timeout, which fails with only the
            // gateway as the model. No failures opens the success screen with every bound child.
            // Otherwise the mixed screen gets both lists. Example: 2 successes, 1 failure and
            // fromConnect true give fromSource 1004, sucDevices of 2 and failDevices of 1.
            if (info.bindSuccesses.isNullOrEmpty() && info.bindFailures.isNullOrEmpty()
            ) {// 都是空 绑定超时了
                val models = ArrayList<ConfigModel>()
                models.add(ConfigModel(gateway.model, gateway.mac, gateway.did).apply {
                    room = gateway.roomName
                    proName = gateway.name
                    image = gateway.modelImgUrl
                })
                goConnectFail(fromSource, 0, models, ViotSDKErrorCode.VIOT_CODE_CONFIG_TIME_OUT, -1)
            } else if (info.bindFailures.isNullOrEmpty()) {// 全部成功跳转到成功页面

                // Child models carry name and image but no room; only the gateway model gets
                // roomName.
                val models = ArrayList<ConfigModel>()

                info.bindSuccesses?.forEach {
                    ConfigModel(it.model, it.mac, it.did).apply {
                        proName = it.name
                        image = it.modelImgUrl
                        models.add(this)
                    }
                }
                val configModel = ConfigModel(gateway.model, gateway.mac, gateway.did)
                configModel.room = gateway.roomName
                configModel.proName = gateway.name
                configModel.image = gateway.modelImgUrl
                goMultiSubConnectSuccess(if (fromConnect) 1006 else 1007, 0, configModel, models)

            } else {// 部分成功，部分失败
                val models = ArrayList<ConfigModel>()
                info.bindSuccesses?.forEach {
                    ConfigModel(it.model, it.mac, it.did).apply {
                        proName = it.name
                        image = it.modelImgUrl
                        models.add(this)
                    }
                }
                val failModels = ArrayList<ConfigModel>()
                info.bindFailures.forEach {
                    ConfigModel(it.model, it.mac, it.did).apply {
                        proName = it.name
                        image = it.modelImgUrl
                        failModels.add(this)
                    }
                }
                val configModel = ConfigModel(gateway.model, gateway.mac, gateway.did)
                configModel.room = gateway.roomName
                configModel.proName = gateway.name
                configModel.image = gateway.modelImgUrl
                // The mixed case uses the timeout error code and errorCode -1, the same values as
                // the full timeout.
                goMultiConnectFail(fromSource, 0, configModel,models, failModels, ViotSDKErrorCode.VIOT_CODE_CONFIG_TIME_OUT, -1)
            }
            // The callback receives true after whichever screen opened.
            callback?.onNext(true)

        }

        @JvmStatic
        fun startGoMultiSubConnect(gateway: ZigBeeGateway, callback: CommonCallback<Boolean>?) {
            // Asks the server to start a zigbee batch connect for the gateway's did with type 13.
            // On success the configuring screen opens before the callback gets true; errors go to
            // StartMultiSubErrorHandler.
            ViotApi.getService().zigbeeConnect(MParams().add("did", gateway.did).add("type", 13).jsonRequestBody)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    goMultiSubConnect(gateway)
                    callback?.onNext(true)
                }, {
                    startGoMultiSubConnectError(callback).invoke(it)
                })
        }

        @JvmStatic
        fun goMultiSubConnect(gateway: ZigBeeGateway) {
            // The configuring screen receives only the gateway and is opened from the application
            // context.
            val bundle = Bundle()
            bundle.putParcelable("gateway", gateway)
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(Utils.getApp(), MultiSubDeviceConfigingActivity::class.java)
            ActivityUtils.startActivity(intent)
        }

        @JvmStatic
        fun goMultiSubConnectSuccess(fromSource: Int, netSource: Int, configModel: ConfigModel, models: ArrayList<ConfigModel>) {
            // Same screen as goConnectSuccess, but with the gateway under "conigModel" and
            // fromSource set.
            val bundle = Bundle()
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
        fun goSearch() {
            // Opens the device search screen without extras.
            val intent = Intent()
            intent.setClass(Utils.getApp(), DeviceSearchActivity::class.java)
            ActivityUtils.startActivity(intent)
        }

        @JvmStatic
        fun deviceEqual(local: ConfigModel, net: AbstractDevice): Boolean {
            // A matching device id decides first. Otherwise two empty MACs do not count as a
            // match, so blank values cannot pair unrelated devices. Finally the MACs are compared
            // case-insensitively: "AA:BB:CC" and "aa:bb:cc" match.
            if (net.deviceId == local.did) {
                return true
            } else if (net.address == "" && local.mac == "") {
                return false
            } else if (net.address.equals(local.mac, ignoreCase = true)) {
                return true
            }
            return false
        }

        @JvmStatic fun checkSupport5GWifi(devices: List<CommonDevice>): Boolean {
            // Returns true as soon as any device's model is one of these four; an empty list gives
            // false. The result fills the support_5g extra.
            devices.forEach {
                if (it.model == "viot.gateway.g5"
                    || it.model == "viot.controlPanel.m2"
                    || it.model == "viot.controlPanel.s"
                    || it.model == "viot.control-panel.m1") {
                    return true
                }
            }
            return false
        }

        // The result and error handlers of the calls above are the classes beside this file.
        private fun zigBeeGatewaysHandler(context: Activity, deviceAddInfo: DeviceAddInfo) =
            GatewayListShower(context, deviceAddInfo)

        /**
         * Logs the error message and shows a network-error toast; the stored disposable is left as
         * it is.
         */
        private fun zigBeeGatewaysError(context: Activity): (Throwable) -> Unit = {
            VLog.e(TAG, it.message)
            Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show()
        }

        /**
         * preScanConfig invokes the returned PreScanResultHandler with the product lookup result;
         * each call builds a new handler bound to the activity, device info and source.
         */
        private fun preScanConfigHandler(context: Activity, deviceAddInfo: DeviceAddInfo, source: Int) =
            PreScanResultHandler(context, deviceAddInfo, source)

        private fun preScanConfigError(context: Activity, deviceAddInfo: DeviceAddInfo) =
            PreScanErrorHandler(context, deviceAddInfo)

        /**
         * PermissionCallback wraps the optional caller callback so MPermissions can report to it.
         */
        private fun permissionCallback(callback: CommonCallback<Boolean>?) = PermissionCallback(callback)

        private fun locationPermissionCallback(callback: CommonCallback<Boolean>?, activity: Activity,
                                               dialogCallback: CommonCallback<Boolean>?) =
            LocationPermissionCallback(callback, activity, dialogCallback)

        /**
         * connectMiDevice receives these callback objects as its AppCallback argument.
         */
        private fun connectStandDeviceNextCallback(context: Activity) = StandConnectCallback(context)

        private fun connectDouMeshDeviceNextCallback(context: Activity) = DouMeshConnectCallback(context)

        private fun gatewayMeshInfoHandler(pd: XQProgressDialog?, context: Activity, deviceAddInfo: DeviceAddInfo, source: Int,
                                           macs: ArrayList<String>?, devices: ArrayList<MeshBleDevice>?): (List<ZigBeeGateway>, Boolean) -> Unit {
            // The dialog is wrapped in a Kotlin Ref.ObjectRef, so the returned handler holds a
            // reference cell rather than the dialog itself; the error handler gets its own
            // separate cell.
            val ref = kotlin.jvm.internal.Ref.ObjectRef<XQProgressDialog?>()
            ref.element = pd
            // Null macs or devices become empty lists, so the handler never receives null.
            return GateChildDeviceListHandler(ref, context, deviceAddInfo, source, macs ?: ArrayList(), devices ?: ArrayList())
        }

        private fun gatewayMeshInfoError(context: Activity, pd: XQProgressDialog?): (Throwable) -> Unit {
            val ref = kotlin.jvm.internal.Ref.ObjectRef<XQProgressDialog?>()
            ref.element = pd
            return GateChildDeviceErrorHandler(context, ref)
        }

        private fun goMultiSubPreConnectHandler(gateway: ZigBeeGateway, callback: CommonCallback<Boolean>?) =
            MultiSubPreConnectHandler(gateway, callback)

        private fun goMultiSubPreConnectError(callback: CommonCallback<Boolean>?) = MultiSubPreConnectErrorHandler(callback)

        private fun startGoMultiSubConnectError(callback: CommonCallback<Boolean>?) = StartMultiSubErrorHandler(callback)
    }

}
