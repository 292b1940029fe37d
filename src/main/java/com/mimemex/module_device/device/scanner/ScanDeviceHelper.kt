/*
 * A single shared helper links the ViotSDK scan session to callers and passes its scan results on
 * to registered listeners. init must run first: it starts the SDK, registers this helper as the
 * SDK's scan callback and, when the router service is found, adds that service's scanner and
 * connector. startScan2 schedules a delayed start through an Rx timer and replaces any pending
 * one. stopScan cancels the timer, stops the SDK and records the finish time that getRealDelayTime
 * uses to space scans. discoverDevice and scanFinish pass each SDK event to every listener.
 */
package com.mimemex.module_device.device.scanner

import com.blankj.utilcode.util.Utils
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.device.scanner.ScanDeviceCallback
import com.mimemex.lib_base_mimemex.router.service.IMiRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.module_device.data.entity.AddSingleDeviceInfo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class ScanDeviceHelper private constructor(): ScanDeviceCallback{
    companion object {
        private const val TAG = "ScanDeviceHelper"
        val APP_KEY = arrayListOf("YOUR_APP_KEY_1", "YOUR_APP_KEY_2")
        val APP_SECRET = arrayListOf("YOUR_APP_SECRET_1", "YOUR_APP_SECRET_2")
        /**
         * 两次scanDevice间隔的判定条件
         */
        const val COMPARISON_TIME_FOR_SCANNING = 2 * 1000L//毫秒
        /**
         * This value is in seconds, unlike the millisecond gap above; it is both the delay
         * threshold and the delay that replaces a shorter one.
         */
        const val RECOMMENDED_TIME_FOR_SCANNING = 2L//秒

        // Kotlin callers read instance, Java and others call getInstance(); both give the one helper.
        @get:JvmName("instanceValue")
        val instance: ScanDeviceHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            ScanDeviceHelper()
        }

        @JvmStatic
        fun getInstance(): ScanDeviceHelper = instance
    }
    private val context = Utils.getApp()
    private var disposable: Disposable? = null
    private var lastScanFinishTime:Long = 0L
    /**
     * discoverDevice does not fill this list; clearDevices empties it.
     */
    val scanDevices = mutableListOf<ScanCommonDevice>()
    /**
     * A copy-on-write list lets discoverDevice and scanFinish iterate while listeners are added or
     * removed.
     */
    private val listeners = CopyOnWriteArrayList<ScanDeviceCallback>()
    /**
     * The renamed JVM accessors avoid a clash with the explicit get/setSingleCategoryMeshInfo
     * methods below, which have the same JVM signatures.
     */
    @get:JvmName("singleCategoryMeshInfoValue")
    @set:JvmName("updateSingleCategoryMeshInfo")
    var singleCategoryMeshInfo: AddSingleDeviceInfo? = null

    fun getSingleCategoryMeshInfo(): AddSingleDeviceInfo? = singleCategoryMeshInfo

    fun setSingleCategoryMeshInfo(info: AddSingleDeviceInfo?) {
        singleCategoryMeshInfo = info
    }

    fun init(appKey: String,appSecret: String,mqtt: Boolean = false){
        val viotSDK = ViotSDK.getInstance()
        viotSDK.init(context, appKey, appSecret, mqtt)
        viotSDK.setScanCallback(this)
        // The router service is optional; without it the SDK runs with no extra scanner or
        // connector.
        val mileRouter = RouterUtils.getService("/module_mi/service") as? IMiRouterService
        if (null != mileRouter){
            viotSDK.addScanner(mileRouter.getScanner())
            viotSDK.addConnector(mileRouter.getBaseDeviceConnector())
        }
    }

    fun addScanDeviceListener(listener: ScanDeviceCallback){
        if (!listeners.contains(listener)){
            listeners.add(listener)
        }
    }

    fun removeScanDeviceListener(listener: ScanDeviceCallback){
        if (listeners.contains(listener)){
            listeners.remove(listener)
        }
    }

    /**
     * 开始搜索
     */
    @JvmOverloads
    fun startScan2(delayTime: Long = 0L, scanDuration: Int = 20, isScanAp: Boolean = true){
        if (MimemexUserManager.getUser(Utils.getApp()) != null) {//如果登录了，才搜索
            val realTime = getRealDelayTime(delayTime)
            VAppLog.d(TAG, "startScan2...${realTime}")
            // Disposing the pending timer means only the latest request starts a scan.
            disposable?.dispose()
            disposable = Observable.timer(realTime, TimeUnit.SECONDS).
            subscribe({
                VAppLog.d(TAG, "开始搜索设备...")
                val viotSDK = ViotSDK.getInstance()
                viotSDK.setScanDuration(scanDuration)
                viotSDK.startScan(isScanAp)
            }, { error ->
                VAppLog.e(TAG, error.message)
                error.printStackTrace()
            })
        }
    }

    /**
     * A stop less than 2000 ms ago and a requested delay of at most 2 s give 2 s. For example, a
     * request of 0 s made 500 ms after stopScan gets 2 s, while a 5 s request stays 5 s.
     * lastScanFinishTime starts at 0, so the first call returns the request unchanged.
     */
    private fun getRealDelayTime(toCheckTime: Long): Long{
        val diffTime = System.currentTimeMillis() - lastScanFinishTime
        return if (diffTime < COMPARISON_TIME_FOR_SCANNING && toCheckTime <= RECOMMENDED_TIME_FOR_SCANNING){
            RECOMMENDED_TIME_FOR_SCANNING
        }else toCheckTime
    }

    /**
     * 停止搜索
     */
    fun stopScan(){
        VAppLog.d(TAG, "stopScan")
        // With no timer subscription, the method returns early without stopping the SDK or
        // updating the finish time.
        disposable ?: return
        disposable!!.dispose()
        disposable = null
        ViotSDK.getInstance().stopScan()
        // getRealDelayTime reads this time to space out the next scan.
        lastScanFinishTime = System.currentTimeMillis()
    }

    fun clearDevices(){
        scanDevices.clear()
    }

    override fun <T : ScanCommonDevice> discoverDevice(devices: List<T>) {
        listeners.forEach {
            it.discoverDevice(devices)
        }
    }

    override fun scanFinish() {
        listeners.forEach {
            it.scanFinish()
        }
    }


}
