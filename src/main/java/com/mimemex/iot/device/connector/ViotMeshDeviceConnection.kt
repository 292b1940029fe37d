/*
 * Takes one scanned Bluetooth mesh sub-device into the mesh: it turns the advertisement into a
 * networking device, asks the server for an app node address and a block of unicast addresses,
 * provisions the device at the first address, binds the default app key, then registers the device
 * with the server. Control moves through callbacks. startConnect chains the two address requests,
 * and provisioning and binding results arrive as events on one listener set up in the constructor,
 * which calls bindDevice and then registerDev. processingDevice and provisioningDevice carry state
 * between these steps, and every status change goes through callDeviceConfigure.
 */
package com.mimemex.iot.device.connector

import android.content.Context

import com.mimemex.iot.bean.VModel
import com.mimemex.iot.bluetooth.sub.mesh.BleMeshManager
import com.mimemex.iot.bluetooth.sub.mesh.SharedPreferenceHelper
import com.mimemex.iot.bluetooth.sub.mesh.core.MeshUtils
import com.mimemex.iot.bluetooth.sub.mesh.core.access.BindingBearer
import com.mimemex.iot.bluetooth.sub.mesh.core.message.config.ModelPublicationStatusMessage
import com.mimemex.iot.bluetooth.sub.mesh.entity.BindingDevice
import com.mimemex.iot.bluetooth.sub.mesh.entity.CompositionData
import com.mimemex.iot.bluetooth.sub.mesh.entity.MeshInfo
import com.mimemex.iot.bluetooth.sub.mesh.entity.ProvisioningDevice
import com.mimemex.iot.bluetooth.sub.mesh.foundation.EventListener
import com.mimemex.iot.bluetooth.sub.mesh.foundation.MeshService
import com.mimemex.iot.bluetooth.sub.mesh.foundation.parameter.BindingParameters
import com.mimemex.iot.bluetooth.sub.mesh.foundation.parameter.ProvisioningParameters
import com.mimemex.iot.bluetooth.sub.mesh.model.NetworkingDevice
import com.mimemex.iot.bluetooth.sub.mesh.model.NetworkingState
import com.mimemex.iot.bluetooth.sub.mesh.model.NodeInfo
import com.mimemex.iot.bluetooth.sub.mesh.model.PrivateDevice
import com.mimemex.iot.bluetooth.sub.mesh.util.Arrays
import com.mimemex.iot.bluetooth.sub.mesh.util.MeshLogger
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.data.enums.ConfigDeviceStatus
import com.mimemex.iot.data.enums.DeviceEventType
import com.mimemex.iot.data.enums.DeviceNetworkType
import com.mimemex.iot.device.report.ConfigDeviceEventReport
import com.mimemex.iot.http.ResponseCode
import com.mimemex.iot.http.ViotApi2
import com.mimemex.iot.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.iot.utils.MParamsUtils
import com.mimemex.iot.utils.VLog

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.nio.ByteOrder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * 蓝牙mesh子设备连接
 * 流程：1、申请地址并配网 2、绑定key 3、向服务端注册子设备
 */
class ViotMeshDeviceConnection(context: Context, private val vModels: Map<String, VModel>, private val meshBean: MeshInfo.ResultBean.DeviceMeshConfigsBean)
    : BaseDeviceConnection<ScanCommonDevice>(context) {

    companion object{
        private const val TAG = "ViotMeshDeviceConnection"

        /**
         * Address type strings sent to getMeshAddrInfo; they choose whether the server allocates a
         * sub-device block or the managing app's own address.
         */
        private const val PARAM_ADDRESS_TYPE_SUB_DEV = "SubDev" // 子设备
        private const val PARAM_ADDRESS_TYPE_APP = "APP" // 管理APP节点
    }

    /**
     * Shared singleton; every construction re-initialises it with this meshBean and attaches a new
     * listener.
     */
    private val bleMeshManager: BleMeshManager = BleMeshManager.getInstance()
    /**
     * Set by connectMesh and read by bindDevice once provisioning succeeds, which non-null asserts
     * it there.
     */
    private var provisioningDevice: ProvisioningDevice? = null
    /**
     * Built by parseDeviceInfo at the start of startConnect and then read by connectMesh,
     * bindDevice and registerDev.
     */
    private var processingDevice: NetworkingDevice? = null

    /**
     * -1 means not fetched yet; a successful fetch is cached so later starts skip the request, and
     * stopConnectDevice resets it.
     */
    private var appAddress: Int = -1

    init {
        initMesh()
    }

    private fun initMesh() {
        // One listener handles every registered event type: each branch picks progress, status and
        // error code, and the result is always reported. PROVISION_SUCCESS starts bindDevice and
        // BIND_SUCCESS starts registerDev, which gives the provision, bind, register order.
        // Failure branches use progress 100 so callDeviceConfigure also records a final result
        // event.
        val eventListener = EventListener<String> { event ->
            var progress = 100
            var status =  ConfigDeviceStatus.CONFIGURING
            var errCode = 221
            when(event.type) {
                "com.mimemex.ble.mesh.EVENT_TYPE_PROVISION_BEGIN" -> {
                    // Progress rises 20 when found, 36 at provision start, 37 after provisioning
                    // and 40 after binding; registerDev later reports 100.
                    progress = 20 + 16
                }
                "com.mimemex.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS" -> {
                    progress = 20 + 17
                    bindDevice()
                }
                "com.mimemex.ble.mesh.EVENT_TYPE_PROVISION_FAIL" -> {
                    progress = 100
                    status =  ConfigDeviceStatus.FAIL
                    errCode = 201
                }
                "com.mimemex.ble.mesh.EVENT_TYPE_BIND_SUCCESS" -> {
                    progress = 20 + 20
                    registerDev()
                }
                "com.mimemex.ble.mesh.EVENT_TYPE_BIND_FAIL" -> {
                    progress = 100
                    status = ConfigDeviceStatus.FAIL
                    errCode = 207
                }
                "com.mimemex.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT" -> {
                    progress = 100
                    status = ConfigDeviceStatus.FAIL
                    errCode = 302
                }
                "com.mimemex.ble.mesh.EVENT_TYPE_DEVICE_FOUND" -> {
                    progress = 20
                }
                ModelPublicationStatusMessage::class.java.name -> {
                    progress = 0
                }
                else -> {
                    progress = 0
                }
            }
            // The error code combines the device type, or 0 without a mesh BLE device, with the
            // per-event code chosen above.
            val meshBleDevice = scanCommonDevice.meshBleDevice
            val deviceType = meshBleDevice?.type ?: 0
            callDeviceConfigure(status, progress, DeviceConnectError.genErrorCode(deviceType, errCode), "")
        }
        // The manager is set up with this mesh's config before listeners are attached and before
        // MeshService is bound to it.
        bleMeshManager.init(context, meshBean)
        bleMeshManager.addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_PROVISION_BEGIN", eventListener)
        bleMeshManager.addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS", eventListener)
        bleMeshManager.addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_PROVISION_FAIL", eventListener)
        bleMeshManager.addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_BIND_SUCCESS", eventListener)
        bleMeshManager.addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_BIND_FAIL", eventListener)
        bleMeshManager.addEventListener("com.mimemex.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT", eventListener)

        MeshService.getInstance().init(context, bleMeshManager)
    }

    /**
     * Loads the manager's current mesh info into MeshService as the network configuration and
     * restores the DLE flag from preferences; it runs at the start of every connect attempt.
     */
    private fun startMeshService() {
        val meshService = MeshService.getInstance()
        meshService.setupMeshNetwork(bleMeshManager.meshInfo.convertToConfiguration())
        meshService.checkBluetoothState()
        meshService.resetDELState(SharedPreferenceHelper.isDleEnable(context))
    }

    override fun startConnect() {
        startMeshService()
        // If the advertisement can't be parsed, the attempt ends here without any status report.
        val processingDevice = parseDeviceInfo(scanCommonDevice)?:return
        this.processingDevice = processingDevice
        // 获取appAddress
        getAppAddress{appAddr->
            if(appAddr == -1) {
                callDeviceConfigure(ConfigDeviceStatus.FAIL, 100, -1, "")
                return@getAppAddress
            }
            // 获取子设备的地址列表
            val model = scanCommonDevice.model
            // The device model selects the element count used to size the address request.
            getSubMeshAddress(model) {addrList ->
                if(addrList.isEmpty()) {
                    callDeviceConfigure(ConfigDeviceStatus.FAIL, 100, -1, "")
                    return@getSubMeshAddress
                }
                // The non-null assertion relies on the field set above before either request was
                // started.
                connectMesh(this.processingDevice!!, addrList)
            }
        }
    }

    /**
     * When an address is already cached, the callback runs at once on the caller's thread;
     * otherwise it runs on the io thread when the request completes. A non-success response code
     * leaves appAddress at -1, so startConnect fails.
     */
    private fun getAppAddress(callback: (Int) -> Unit) {
        if(appAddress != -1) {
            callback(appAddress)
            return
        }
        // Asks for a single address from the APP pool of this mesh.
        val observable = ViotApi2.getService().getMeshAddrInfo(meshBean.id.toInt(), PARAM_ADDRESS_TYPE_APP,1)
            .subscribeOn(Schedulers.io())
        // There is no observeOn, so the callback and the rest of the connect chain run on the io
        // scheduler.
        observable.subscribe({ res ->
            if(res.code == ResponseCode.SUCCESS.code) {
                appAddress = res.result?.addrStart ?: -1
            }
            callback(appAddress)
            reportAddress(true, appAddress.toString())
        }, {
            VLog.e(TAG, "getAppAddress error, ${it.message}")
            callback(appAddress)
            reportAddress(false, "")
        })
    }

    private fun reportAddress(status: Boolean, desc: String) {
        ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.MeshConnectEvent.APP_APPLY_UNICASTADDR.type,
            DeviceNetworkType.BLE_MESH, MParamsUtils.createDeviceEventParams(status, desc).json)
    }

    /**
     * 子设备的地址范围根据子设备的元件数来
     */
    private fun getSubMeshAddress(deviceModel: String, callback: (List<Int>) -> Unit) {
        // The element count comes from the vModel for this model and defaults to 1 when the model
        // is unknown, so one address is requested per element.
        val observable = Observable.just(deviceModel).flatMap {
            val vModel = vModels[deviceModel]
            val elementCount = vModel?.elementCount ?: 1
            ViotApi2.getService().getMeshAddrInfo(meshBean.id.toInt(), PARAM_ADDRESS_TYPE_SUB_DEV, elementCount)
        }.subscribeOn(Schedulers.io())
        // The server range is inclusive: addrStart 16 and addrEnd 18 give [16, 17, 18]. A failed
        // call, a non-success code or a null result gives an empty list, and startConnect reports
        // failure.
        observable.subscribe({res ->
            val addrList = if(res.code == ResponseCode.SUCCESS.code && res.result != null) {
                val addrList = arrayListOf<Int>()
                val start = res.result.addrStart
                val end = res.result.addrEnd
                for(addr in start..end) {
                    addrList.add(addr)
                }
                addrList
            } else {
                arrayListOf()
            }
            callback(addrList)
        }, {
            VLog.e(TAG, "getSubMeshAddress error, ${it.message}")
            callback(arrayListOf())
        })
    }

    /**
     * 用分配到的第一个地址开始配网
     */
    private fun connectMesh(device: NetworkingDevice, addressList: List<Int>) {
        // Only the first allocated address is passed on. If it isn't a valid unicast address,
        // MeshService is set idle and the method returns without a status report.
        val address = addressList[0]
        if(!MeshUtils.validUnicastAddress(address)) {
            MeshService.getInstance().idle(false)
            return
        }
        val deviceUUID = device.nodeInfo.deviceUUID
        val provisioningDevice = ProvisioningDevice(device.bluetoothDevice,
                device.nodeInfo.deviceUUID, address)
        this.provisioningDevice = provisioningDevice
        provisioningDevice.oobInfo = device.oobInfo
        device.state = NetworkingState.PROVISIONING
        // Four-digit upper-case hex for the log, for example 16 becomes "0010".
        val unicast = String.format("%04X", address)
        device.addLog("provision", "action start -> 0x$unicast")
        device.nodeInfo.meshAddress = address

        // An OOB value stored for this UUID is used as the auth value; otherwise a preference
        // decides whether the device may fall back to no OOB.
        val oobInfo = BleMeshManager.getInstance().meshInfo.getOOBByDeviceUUID(deviceUUID)
        if(oobInfo != null) {
            this.provisioningDevice!!.authValue = oobInfo
        } else {
            val isNoOOBEnable = SharedPreferenceHelper.isNoOOBEnable(context)
            this.provisioningDevice!!.setAutoUseNoOOB(isNoOOBEnable)
        }

        val provisioningParams = ProvisioningParameters(this.provisioningDevice)
        VLog.d(TAG, "provisioning device: $provisioningDevice")
        // The result comes back as a PROVISION_SUCCESS or PROVISION_FAIL event on the listener.
        MeshService.getInstance().startProvisioning(provisioningParams)
        ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.MeshConnectEvent.APP_SUB_DEV_PROVISION.type,
            DeviceNetworkType.BLE_MESH, "")
    }

    /**
     * 在配网成功后下发的key
     */
    private fun bindDevice():Boolean {
        // Runs from the listener after provisioning. The element count learned during provisioning
        // is written into the node, and the provision index advances by that count as a byte. The
        // node is inserted into meshInfo before the model check, so a false return still leaves it
        // stored. The listener ignores the return value.
        val processingDevice = processingDevice
        if (processingDevice == null) {
            VLog.d(TAG, "processingDevice device not found when provision success")
            return false
        }
        processingDevice.state = NetworkingState.BINDING
        processingDevice.addLog("provision", "success")
        val node = processingDevice.nodeInfo
        val device = this.provisioningDevice!!
        node.elementCnt = device.deviceCapability.eleNum
        val elementCnt = node.elementCnt.toByte()
        node.deviceKey = device.deviceKey
        val meshInfo = BleMeshManager.getInstance().meshInfo
        node.netKeyIndexes.add(meshInfo.defaultNetKey.index)

        meshInfo.insertDevice(node)
        meshInfo.increaseProvisionIndex(elementCnt)
        val vModel = vModels[scanCommonDevice.model] ?: return false
        var needDefaultBound = false
        // Binding starts only when the device reports the element count declared for its model.
        // For example, a model with 2 elements binds on 2 and returns false on 3.
        if (node.elementCnt == vModel.elementCount) {
            // In private mode, a device matched by UUID gets composition data from its stored cps
            // bytes and is marked default-bound.
            if (SharedPreferenceHelper.isPrivateMode(context)) {
                if (device.deviceUUID != null) {
                    val privateDevice = PrivateDevice.filter(device.deviceUUID)
                    if (privateDevice != null) {
                        MeshLogger.d("private device")
                        needDefaultBound = true
                        node.compositionData = CompositionData.from(privateDevice.cpsData)
                    } else {
                        MeshLogger.d("private device null")
                    }
                }
            }
            node.isDefaultBind = needDefaultBound
            processingDevice.addLog("bind", "action start")
            val appKeyIndex = meshInfo.defaultAppKeyIndex
            val bindingDevice = BindingDevice(node.meshAddress, node.deviceUUID, appKeyIndex)
            bindingDevice.setDefaultBound(needDefaultBound)
            // Binding goes over GATT only; the result arrives as a BIND_SUCCESS or BIND_FAIL
            // event.
            bindingDevice.bearer = BindingBearer.GattOnly
            val params = BindingParameters(bindingDevice)
            MeshService.getInstance().startBinding(params)
            ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.MeshConnectEvent.APP_SUB_DEV_KEYBIND.type,
                DeviceNetworkType.BLE_MESH, "")
            return true
        }
        return false
    }

    /**
     * 上报子设备的信息
     */
    private fun registerDev() {
        // Builds {meshId, gatewayDid, subDevices:[{mac, unicastAddr, deviceKey as hex, pid}]} with
        // one entry. If building it throws, the error is logged and the method returns without
        // reporting a status.
        val json = try {
            val obj = JSONObject()
            obj.put("meshId", meshBean.id)
            obj.put("gatewayDid", meshBean.gatewayDid)
            val jsonArray = JSONArray()
            val device = JSONObject()
            val processingDevice = this.processingDevice!!
            device.put("mac", processingDevice.nodeInfo.macAddress)
            device.put("unicastAddr", processingDevice.nodeInfo.meshAddress)
            device.put("deviceKey", Arrays.bytesToHexString(processingDevice.nodeInfo.deviceKey))
            device.put("pid", scanCommonDevice.pid)
            jsonArray.put(device)
            obj.put("subDevices", jsonArray)
            obj
        } catch (e: Exception) {
            VLog.e(TAG, "registerDev error, ${e.message}")
            null
        }?: return

        ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.MeshConnectEvent.APP_REGISTER_SUB_DEV.type,
            DeviceNetworkType.BLE_MESH, "")
        val observable = ViotApi2.getService()
            .registerSubDevs(RequestBody.create("application/json".toMediaTypeOrNull(), json.toString()))
            .flatMap {
                // The did is taken from the first result entry. A non-success code or a missing
                // did gives "" and a false result. On success the did is stored on
                // scanCommonDevice.
                val did = if(it.code != ResponseCode.SUCCESS.code) "" else it.result?.firstOrNull()?.did?.toString()?:""
                if (did.isNotEmpty()) {
                    scanCommonDevice.did = did
                    return@flatMap Observable.just(true)
                } else {
                    return@flatMap Observable.just(false)
                }
            }.retry(1).compose(SchedulerProvider.applySchedulers())
        observable.subscribe({
            // This is the terminal report of a normal run, with progress 100 and success or
            // failure.
            callDeviceConfigure(if(it) ConfigDeviceStatus.SUCCESS else ConfigDeviceStatus.FAIL, 100, -1, "")
        }, {
            VLog.e(TAG, "registerDev error, ${it.message}")
            callDeviceConfigure(ConfigDeviceStatus.FAIL, 100, -1, "")
        })
    }

    /**
     * Progress 100 marks a final state; only then is a connect-result event recorded, with the
     * success flag and "errCode=<code>". The same configInfo from the base class is overwritten on
     * each call and sent to the callback in a one-element list.
     */
    internal fun callDeviceConfigure(status: ConfigDeviceStatus, progress: Int, errCode: Int, msg: String) {
        if(progress == 100) {
            ConfigDeviceEventReport.getInstance().addConnectEvent(DeviceEventType.CommonEvent.APP_CONNECT_RESULT.type,
                DeviceNetworkType.BLE_MESH,MParamsUtils.createDeviceEventParams(status == ConfigDeviceStatus.SUCCESS, "errCode=$errCode").json)
        }
        val configInfo = configInfo
        configInfo.status = status
        configInfo.progress = progress
        configInfo.errorCode = errCode
        configInfo.msg = msg
        if(connectDeviceCallback != null) {
            connectDeviceCallback!!.configDevice(progress, arrayListOf(configInfo))
        }
    }

    /**
     * The service data must be at least 17 bytes. Bytes 0 to 15 are the device UUID, and bytes 16
     * and 17 hold the OOB info in little-endian order, so 0x01, 0x00 gives 1. Any exception while
     * reading returns null.
     */
    private fun parseDeviceInfo(device:ScanCommonDevice): NetworkingDevice? {
        try {
            val meshBleDevice = device.meshBleDevice?:return null
            val serviceData = MeshUtils.getMeshServiceData(meshBleDevice.scanRecord, true)
            if (serviceData == null || serviceData.size < 17) {
                MeshLogger.log("serviceData error", 4)
                return null
            }
            val deviceUUID = ByteArray(16)
            System.arraycopy(serviceData, 0, deviceUUID, 0, deviceUUID.size)
            val oobInfo = MeshUtils.bytes2Integer(serviceData, 16, 2, ByteOrder.LITTLE_ENDIAN)
            val bleDevice = meshBleDevice.device
            val node = NodeInfo()
            // -1 marks the address as unassigned until connectMesh sets the allocated address.
            node.meshAddress = -1
            node.deviceUUID = deviceUUID
            node.macAddress = device.mac
            val processingDevice = NetworkingDevice(node)
            processingDevice.bluetoothDevice = bleDevice
            processingDevice.oobInfo = oobInfo
            return processingDevice
        } catch (e: Exception) {
            VLog.e(TAG, "parseDeviceInfo error, ${e.message}")
            return null
        }
    }

    /**
     * Clears the cached app address so the next start fetches it again, removes the shared
     * manager's listeners and clears MeshService.
     */
    override fun stopConnectDevice() {
        appAddress = -1
        bleMeshManager.removeEventListeners()
        MeshService.getInstance().clear()
    }

    /**
     * A timeout is reported as a final failure with progress 100 and the device type folded into
     * the error code.
     */
    override fun connectTimeout() {
        val meshBleDevice = scanCommonDevice.meshBleDevice
        callDeviceConfigure(ConfigDeviceStatus.FAIL , 100,
            DeviceConnectError.genErrorCode(meshBleDevice?.type ?: 0, 220), "")
    }
}
