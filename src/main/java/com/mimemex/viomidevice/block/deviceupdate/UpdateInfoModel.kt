/*
 * Builds the network requests behind the firmware update screens. They list devices with pending
 * firmware, start a batch update, read the update history, and fetch the families and devices that
 * have updates. The first three methods return raw Observables with no scheduler applied, so
 * callers choose the thread and subscribe themselves. The last two subscribe on their own,
 * applying the shared schedulers and list unwrapping, and return a Disposable that the caller must
 * dispose. No state is kept between calls.
 */
package com.mimemex.viomidevice.block.deviceupdate

import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean
import com.mimemex.viomidevice.model.bean.DeviceUpdateLogBean
import com.mimemex.viomidevice.model.bean.UpdateFamilyBean
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject

class UpdateInfoModel {

    companion object {
        private const val TAG = "UpdateInfoModel"
    }

    /**
     * 获取可升级的设备固件信息
     */
    fun getUpdateInfo(
        familyId: Long,
        next: Boolean,
        dids: List<String>?
    ): Observable<MimemexHttpResponse.MobBaseRes<MutableList<DeviceUpdateInfoBean>>> {
        // Device ids arrive as strings but are sent as numbers. An id that fails to parse, such as
        // "abc", is logged and left out rather than failing the request, and a null list sends an
        // empty array.
        val didArr = JSONArray()
        dids?.forEach {
            try {
                didArr.put(it.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                VAppLog.e(TAG, e.message)
            }
        }
        // The three fields are packed into one JSON request body, and no scheduler is applied
        // here, so the subscriber decides which thread runs the call.
        return DeviceApi.getService().getDeviceUpdateProgress(MParams().add("familyId", familyId).add("next", next).add("dids", didArr).jsonRequestBody)
    }

    /**
     * 升级设备
     */
    fun allUpdate(list: List<DeviceUpdateInfoBean>, familyId: Long?): Observable<MimemexHttpResponse.MobBaseRes<Any>> {
        // Each bean becomes one JSON object in devInfos, carrying its identity, placement and both
        // current and latest firmware-plus-MCU versions. A null room name is sent as an empty
        // string, while the other fields are put as they are.
        val array = JSONArray()
        list.forEach {
            array.put(
                JSONObject().apply {
                    put("did", it.did)
                    put("familyId", it.familyId)
                    put("familyName", it.familyName)
                    put("roomId", it.roomId)
                    put("roomName", it.roomName ?: "")
                    put("devName", it.deviceName)
                    put("currentFwAddMcuVer", it.currentFwAddMcuVer)
                    put("latestFwAddMcuVer", it.latestFwAddMcuVer)
                }
            )
        }

        return DeviceApi.getService().deviceAllUpdate(
            MParams()
                .add("devInfos", array)
                .apply { if (null != familyId) add("familyId", familyId) }
                .jsonRequestBody
        )
    }

    /**
     * 获取固件升级记录
     */
    fun getUpdateLog(): Observable<MimemexHttpResponse.MobBaseRes<MutableList<DeviceUpdateLogBean>>> {
        return DeviceApi.getService().deviceUpdateLog
    }

    /**
     * 获取可升级的家庭
     */
    fun getUpdateFamily(onNext: (MutableList<UpdateFamilyBean>) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable {
        // Unlike the methods above, this one subscribes itself. The shared schedulers are applied,
        // the list result is unwrapped from the response, and onTerminateDetach drops the callback
        // references once the stream ends or is disposed.
        return DeviceApi.getService()
            .updateFamily
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer2.handleListResult())
            .onTerminateDetach()
            .subscribe(
                {
                    onNext(it)
                }, {
                    // Errors are always logged. onError is optional, so with none given a failure
                    // shows only in the log.
                    it.printStackTrace()
                    VAppLog.e(TAG, it.message)
                    onError?.invoke(it)
                }
            )
    }

    /**
     * 获取可升级的设备
     */
    fun getUpdateTip(onNext: (List<DeviceUpdateInfoBean>) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable {
        // This uses the same pipeline as getUpdateFamily, but for the list of devices that have
        // updates.
        return DeviceApi.getService()
            .updateTip
            .compose(SchedulerProvider.applySchedulers())
            .compose(ResponseTransformer2.handleListResult())
            .onTerminateDetach()
            .subscribe(
                {
                    onNext(it)
                }, {
                    it.printStackTrace()
                    VAppLog.e(TAG, it.message)
                    onError?.invoke(it)
                }
            )
    }
}
