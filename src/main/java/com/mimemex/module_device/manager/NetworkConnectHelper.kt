/*
 * Renames and records newly provisioned devices, and wraps the gateway and bind-history requests
 * used during network setup. In the batch path, syncDeviceInfo2 pulls the account's devices
 * through refreshDevices, and matchDevice pairs each configured model with a device in the current
 * family. syncDeviceInfo then looks up earlier names and saves SKUs. syncSigneDevice does the same
 * naming and SKU work for a single device. The two sync methods share a local netCallback flag
 * between the name request and the SKU save, so their CompositeDisposable is cleared when the
 * second of the two results comes in.
 */
package com.mimemex.module_device.manager

import android.text.TextUtils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.service.IConfigurationService
import com.mimemex.commonviomi.statistics.CommonStat
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.manager.inter.DevicePullCallBack
import com.mimemex.iot.api.IotModelManager
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.lib_base_mimemex.api.SkuHelper
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_device.data.entity.ZigBeeGateway
import com.mimemex.module_device.data.enums.AddSingleDeviceType
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.device.scanner.ScanDeviceHelper
import com.mimemex.module_device.ui.activity.GateWayChooseActivity
import com.mimemex.module_device.util.ConnectDeviceUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The only state held is TAG; each method works from its arguments and shared singletons such as
 * ScanDeviceHelper.instance, DeviceCentre and IotModelManager.
 */
object NetworkConnectHelper {

    private const val TAG = "NetworkConnectHelper"

    /**
     * 同步设备信息
     * @param source 数据来源
     * @param callback 同步后的设备
     */
    fun syncDeviceInfo2(
        source: Int = 2,
        configModelList: List<ConfigModel>,
        callback: ((List<ConfigModel>) -> Unit)? = null
    ) {
        // The incoming models are not renamed directly; they first have to match a device from a
        // fresh device pull, and only matched models reach the callback.
        refreshDevices(source, configModelList, callback)
    }

    /**
     * 初始全量拉取设备列表
     * @param source 数据来源
     */
    private fun refreshDevices(
        source: Int = 2,
        successDevices: List<ConfigModel>,
        callback: ((List<ConfigModel>) -> Unit)?
    ) {
        // Only the own-device list is used for matching; shared devices are ignored.
        CommonStat.staticsDeviceList(source, object : DevicePullCallBack {
            override fun onSuccess(
                ownDeviceList: MutableList<AbstractDevice>?,
                shareDeviceList: MutableList<AbstractDevice>?
            ) {
                VAppLog.d(TAG, "get all device success")
                matchDevice(ownDeviceList, successDevices, callback)
            }

            override fun onFail(code: Int, errorMessage: String?) {
                VAppLog.e(TAG, "get all device fail")
                // A failed pull hands back an empty list, which is the same result the caller gets
                // when no model matches any device.
                callback?.invoke(ArrayList())
            }
        })
    }

    private fun matchDevice(
        ownDeviceList: MutableList<AbstractDevice>?,
        successDevices: List<ConfigModel>,
        callback: ((List<ConfigModel>) -> Unit)?
    ) {
        // Only matched models are put into this map, so unmatched configured models drop out of
        // the list passed to the callback.
        val map = HashMap<ConfigModel, AbstractDevice>(8)
        successDevices.forEach { model ->
            if (ownDeviceList != null) for (device in ownDeviceList) {
                // The family id falls back to 0 when there is no family manager or no current
                // family.
                val familyId =
                    DeviceCentre.getInstance().familyManager?.currentFamily?.familyId ?: 0
                // A missing familyId extra defaults to the Int 0, which fails the Long check
                // below, so such devices never match even when familyId is also 0.
                val familyObj = device.device?.extra?.get("familyId") ?: 0
                if (ConnectDeviceUtils.deviceEqual(model, device)
                    && familyObj is Long && familyId == familyObj
                ) {
                    // For an empty room or the default-room name, the model's own room and roomId
                    // are left unchanged and only did, hasNet and channel are filled.
                    val roomName = device.device.extra["room"] as String?
                    if (TextUtils.isEmpty(roomName) || roomName == "默认房间") {
                        //进入没有房间名的设备
                        model.did = device.deviceId
                        model.hasNet = true
                        val channel = device.device.extra["channelCode"] as? Int
                        // A channelCode that is missing or not an Int becomes -1.
                        model.channel = channel ?: -1
                        map[model] = device
                        // The break means the first matching device in list order wins for each
                        // model.
                        break
                    }
                    model.did = device.deviceId
                    model.room = roomName
                    // roomId becomes 0 when the extra is missing or is not a Long.
                    model.roomId = device.device.extra["roomId"] as? Long ?: 0L
                    model.hasNet = true
                    val channel = device.device.extra["channelCode"] as? Int
                    model.channel = channel ?: -1
                    map[model] = device
                    break
                }
            }
        }
        syncDeviceInfo(map) { reties ->
            callback?.invoke(reties)
        }
    }

    /**
     * 同步设备信息
     * @param configModelDevice 配网成功的设备model列表
     * @param callback 同步后的设备
     */
    fun syncDeviceInfo(
        configModelDevice: Map<ConfigModel, AbstractDevice>,
        showName: String? = "",
        callback: (List<ConfigModel>) -> Unit
    ) {
        // One CompositeDisposable per call holds both the old-name request and the SKU save.
        val compositeDisposable = CompositeDisposable()
        // The flag acts as a two-step counter: the first result to arrive sets it to true, and the
        // second sees true and clears the composite.
        var netCallback = false
        val dids = arrayListOf<String>()
        configModelDevice.keys.forEach {
            dids.add(it.did)
        }
        compositeDisposable.add(
            ConfigNetWorkService.getDeviceOldName(dids, { oldNames ->
                configModelDevice.keys.forEach { model ->
                    val device = configModelDevice[model]
                    if (device != null) {
                        // The server's old name is matched by did, and models with a blank did
                        // never get one.
                        var name = oldNames.find {
                            !model.did.isNullOrBlank() && model.did == it.did
                        }?.name
                        // Name priority is server old name, then SKU name, then proName. For
                        // example, no old name, an empty SKU name and proName "X" give "X".
                        if (name.isNullOrEmpty()) {
                            name = getSkuName(model)
                            if (name.isEmpty()) {
                                name = model.proName
                            }
                        }
                        VAppLog.d(
                            TAG,
                            "did=" + device.deviceId + ", name=" + name + ", deviceName=" + device.name
                        )
                        // A rename is requested only for a non-empty name that differs from the
                        // current one; if the router service can't be cast, the rename is skipped.
                        if (name.isNullOrEmpty().not() && name != device.name) {
                            //replaceDelName
                            val service =
                                RouterUtils.getService("/viomidevice/configuration_service") as? IConfigurationService
                            service?.replaceName(device, name!!)
                        }
                    }
                }
                //回调同步后的设备
                callback.invoke(configModelDevice.keys.toList())
                // Unlike the other branches, the flag is not reset after clearing.
                if (netCallback) {
                    compositeDisposable.clear()
                }
                netCallback = true
            }, { throwable ->
                throwable.printStackTrace()
                VAppLog.e(TAG, throwable.message)
                // On failure the fallback rename runs only when exactly one device was configured;
                // the callback fires either way.
                if (configModelDevice.keys.size == 1) {
                    // Without server names, the name here is the SKU name, or proName when that is
                    // empty.
                    configModelDevice.keys.forEach { model ->
                        val device = configModelDevice[model]
                        if (device != null) {
                            val name = getSkuName(model).let {
                                if (it.isEmpty()) model.proName else it
                            }
                            VAppLog.d(
                                TAG,
                                "did=" + device.deviceId + ", name=" + name + ", deviceName=" + device.name
                            )
                            if (name.isNullOrEmpty().not() && name != device.name) {
                                // proName is overwritten with showName (default "") before the
                                // rename, and only in this failure path.
                                model.proName = showName
                                //replaceDelName
                                val service =
                                    RouterUtils.getService("/viomidevice/configuration_service") as? IConfigurationService
                                service?.replaceName(device, name!!)
                            }
                        }
                    }
                }
                // The callback fires on failure too, with the same key list as on success.
                callback.invoke(configModelDevice.keys.toList())
                if (netCallback) {
                    compositeDisposable.clear()
                    netCallback = false
                } else {
                    netCallback = true
                }
            })
        )
        // The SKU save starts right after the name request without waiting for it, and its
        // completion advances the same flag.
        val skuDisposable = SkuHelper.saveDeviceSku(configModelDevice.keys.toList()) {
            if (netCallback) {
                compositeDisposable.clear()
                netCallback = false
            } else {
                netCallback = true
            }
        }
        // saveDeviceSku may return null, in which case only the name request is held in the
        // composite.
        if (skuDisposable != null) {
            compositeDisposable.add(skuDisposable)
        }
    }

    /**
     * 同步单个设备信息
     * @param callback 设备
     */
    fun syncSigneDevice(
        device: AbstractDevice,
        deviceName: String,
        callback: (AbstractDevice) -> Unit
    ) {
        //添加名字
        val compositeDisposable = CompositeDisposable()
        // The same counter scheme as in syncDeviceInfo links this name request with the optional
        // SKU save.
        var netCallback = false
        // Holds the server's recorded name; the failure branch reads it while it is still null,
        // because only the success branch sets it.
        var delName: String? = null
        val dids = arrayListOf<String>()
        dids.add(device.deviceId)
        compositeDisposable.add(
            ConfigNetWorkService.getDeviceOldName(dids, { oldNames ->

                //改名记录优先, channel 为 1 或 5 时同步改名记录
                val channel = device.device.extra["channel"] as? Int
                // isPrivate is true for every channel other than 1 and 5, including when the
                // channel extra is missing or not an Int.
                val isPrivate = channel != 1 && channel != 5

                var oldName: String? = null
                // If several records share the device id, the last one wins.
                oldNames.forEach {
                    if (device.deviceId == it.did) {
                        delName = it.name
                        oldName = it.name
                    }
                }
                //累计后最新修改的名字
                oldName?.let {
                    //绑定返回的名字
                    device.name = it
                    // The recorded name is always set locally but is pushed through replaceName
                    // only for channel 1 or 5.
                    if (!isPrivate) {
                        val service =
                            RouterUtils.getService("/viomidevice/configuration_service") as? IConfigurationService
                        service?.replaceName(device, it)
                    }
                }
                //没有改名记录时用库里的型号名, 其次用单品配网的显示名
                val modelName =
                    IotModelManager.INSTANCE.getIotModelByModel(device.deviceModel)?.productName ?: ""
                // The fallback name is the library's product name, then the scanner's showName
                // when its modelName equals this device's model, and then the deviceName argument.
                val viotName = if (modelName.isEmpty()) {
                    ScanDeviceHelper.instance.singleCategoryMeshInfo?.data?.takeIf {
                        it.modelName == device.deviceModel
                    }?.showName ?: deviceName
                } else {
                    modelName
                }
                VAppLog.d(
                    TAG,
                    "did=" + device.deviceId + ",type=" + isPrivate + ",name=" + delName + ",viotName=" + viotName + ",deviceName=" + device.name
                )
                // The fallback is applied only when there is no usable recorded name, and a blank
                // one counts as none.
                if (delName.isNullOrBlank() && viotName != device.name) {
                    device.name = viotName
                    val service =
                        RouterUtils.getService("/viomidevice/configuration_service") as? IConfigurationService
                    service?.replaceName(device, viotName)
                }
                // The callback receives the same device instance, whose name may have been changed
                // above.
                callback.invoke(device)
                if (netCallback) {
                    compositeDisposable.clear()
                    netCallback = false
                } else {
                    netCallback = true
                }
            }, { throwable ->
                throwable.printStackTrace()
                VAppLog.e(TAG, throwable.message)
                // This reads the "channel" extra, while the SKU model below uses "channelCode".
                val channel = device.device.extra["channel"] as? Int
                val isPrivate = channel != 1 && channel != 5
                //没有改名记录时用库里的型号名, 其次用单品配网的显示名
                val modelName =
                    IotModelManager.INSTANCE.getIotModelByModel(device.deviceModel)?.productName ?: ""
                val viotName = if (modelName.isEmpty()) {
                    ScanDeviceHelper.instance.singleCategoryMeshInfo?.data?.takeIf {
                        it.modelName == device.deviceModel
                    }?.showName ?: deviceName
                } else {
                    modelName
                }
                VAppLog.d(
                    TAG,
                    "did=" + device.deviceId + ",type=" + isPrivate + ",name=" + delName + ",viotName=" + viotName + ",deviceName=" + device.name
                )
                // delName is null here, so the fallback applies whenever it differs from the
                // current name.
                if (delName.isNullOrBlank() && viotName != device.name) {
                    device.name = viotName
                    //replaceDelName
                    val service =
                        RouterUtils.getService("/viomidevice/configuration_service") as? IConfigurationService
                    service?.replaceName(device, viotName)
                }
                callback.invoke(device)
                if (netCallback) {
                    compositeDisposable.clear()
                    netCallback = false
                } else {
                    netCallback = true
                }
            })
        )
        // Unlike matchDevice, a missing channelCode becomes 0 for the SKU record.
        val channel = device.device.extra["channelCode"] as? Int

        //单品配网时保存设备的 sku
        val skuMeshInfo =
            ScanDeviceHelper.instance.singleCategoryMeshInfo?.data?.takeIf {
                it.modelName == device.deviceModel
            }
        // A SKU is saved only when the scanner's single-category info is for this device's model.
        if (skuMeshInfo != null) {
            val skuInfoModel = ConfigModel().apply {
                model = device.deviceModel
                this.channel = channel ?: 0
                skuId = skuMeshInfo.showSkuId.let { it }
                did = device.deviceId
            }

            val skuDisposable = SkuHelper.saveDeviceSku(arrayListOf(skuInfoModel)) {
                if (netCallback) {
                    compositeDisposable.clear()
                    netCallback = false
                } else {
                    netCallback = true
                }
            }
            if (skuDisposable != null) {
                compositeDisposable.add(skuDisposable)
            }
        }
    }


    /**
     * mesh 添加网关
     */
    fun handleBleMeshGatewayMeshInfo(
        bindDeviceInfos: List<Any>,
        fetchAllMesh: Boolean,
        onNext: (List<MeshInfo.ResultBean>, Boolean) -> Unit,
        onError: (Throwable) -> Unit,
        onNull: () -> Unit,
        onNotEnough: (MeshInfo) -> Unit

    ): Disposable {
        // The response code decides the callback: normal calls onNext with the result and true,
        // none calls onNull, and any other code, including a null response, goes to onNotEnough.
        // The caller owns the returned Disposable.
        return ConfigNetWorkService.getBleMeshGateways(bindDeviceInfos, fetchAllMesh)
            .subscribe({ data ->
                if (data?.code == GateWayChooseActivity.GateWayErrorCode.GATEWAY_CODE_NORMAL.value) {
                    onNext(data.result, true)
                } else if (data?.code == GateWayChooseActivity.GateWayErrorCode.GATEWAY_CODE_NONE.value) {
                    onNull.invoke()
                } else {
                    onNotEnough.invoke(data)
                }
            }, { throwable ->
                onError.invoke(throwable)
            })
    }


    /**
     * zigbee添加网关
     */
    fun handleGatewayMeshInfo(
        type: Int,
        onNext: (List<ZigBeeGateway>, Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable {
        // A failed gateway request goes to onError, but a failed status request still ends in
        // onNext.
        return ConfigNetWorkService.getZigBeeGateways(type, "BATCH_BIND")
            .subscribe({ data ->
                if (data.isNullOrEmpty()) {
                    // An empty or null list is passed on with the flag false and no status request
                    // is made.
                    onNext(data, false)
                } else {
                    val dids = arrayListOf<Long>()
                    data.forEach { zigbee ->
                        dids.add(zigbee.did.toLong())
                    }
                    // This inner composite is not tied to the returned Disposable, so disposing
                    // the result does not cancel the upgrade-status request.
                    val compositeDisposable = CompositeDisposable()
                    compositeDisposable.add(
                        ConfigNetWorkService.getDeviceUpgradeStatus(dids)
                            .subscribe({ deviceStatus ->
                                deviceStatus.forEach { deviceUpgradeStatus ->
                                    data.forEach { zigbee ->
                                        if (deviceUpgradeStatus.did.toString() == zigbee.did) {
                                            // Gateways whose did is missing from the status
                                            // response keep their current processing value, and a
                                            // null status counts as false.
                                            zigbee.processing =
                                                deviceUpgradeStatus.isProcessing ?: false
                                        }
                                    }
                                }
                                // The flag is true when upgrade status was merged and false when
                                // that request failed, in which case the list has no fresh status.
                                onNext(data, true)
                                compositeDisposable.clear()
                            }, { throwable ->
                                throwable.printStackTrace()
                                onNext(data, false)
                                compositeDisposable.clear()
                            })
                    )
                }
            }, { throwable ->
                onError.invoke(throwable)
            })
    }

    fun getHistoryMeshDevice(
        did: String,
        count: Int = 1,
        callback: (list: List<ZigBeeGateway>?, errMsg: String?) -> Unit
    ): Disposable {
        // The did must parse as a Long. The default count of 1 is passed straight to the request.
        return ConfigNetWorkService.getHistoryMeshDevice(did.toLong(), count, {
            val list = ArrayList<ZigBeeGateway>()
            // Records are flattened in order, with each record's successes before its failures;
            // status 1 marks success and 2 failure, and both take the record's createdDate as
            // finishTime.
            it.forEach { config ->
                //汇总每条记录下的成功与失败设备
                config.bindSuccesses.forEach { bindSuccess ->
                    bindSuccess.configStatus = 1
                    bindSuccess.finishTime = config.createdDate
                    list.add(bindSuccess)
                }
                config.bindFailures.forEach { bindFailure ->
                    bindFailure.configStatus = 2
                    bindFailure.finishTime = config.createdDate
                    list.add(bindFailure)
                }
            }
            callback.invoke(list, null)
        }, {
            it.printStackTrace()
            VAppLog.e(TAG, it.message)
            // On error the list is null and the message is passed instead.
            callback.invoke(null, it.message)
        })
    }

    /**
     * Returns "" when there is no scanner info for this model, the SKU list is empty, no SKU id
     * matches, or the add type is neither manual add (shortName) nor manual search (name).
     */
    fun getSkuName(configModel: ConfigModel): String {
        val skuMeshInfo =
            ScanDeviceHelper.instance.singleCategoryMeshInfo?.data?.takeIf {
                it.modelName == configModel.model
            }
        val skuList: List<DeviceAddInfo.SkuInfoList>? =
            skuMeshInfo?.skuInfoList?.takeIf { it.isNotEmpty() }
        return skuList?.find {
            it.id == configModel.skuId
        }?.let {
            if (ScanDeviceHelper.instance.singleCategoryMeshInfo?.type == AddSingleDeviceType.MANUAL_ADD) {
                it.shortName
            } else if (ScanDeviceHelper.instance.singleCategoryMeshInfo?.type == AddSingleDeviceType.MANUAL_SEARCH) {
                it.name
            } else {
                null
            }
        } ?: ""
    }
}
