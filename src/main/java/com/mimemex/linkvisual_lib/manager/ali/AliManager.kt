/*
 * Wraps the Aliyun IoT API calls used for login, device lookup, alarm events, firmware upgrades
 * and event-recording plans behind ProcessManagerI. Most methods build an AliApiRequestEntity from
 * a path, API version, "iotAuth" auth type and a parameter map, turn it into an IoTRequest with
 * getRequest, and send it on a new IoTAPIClientFactory client with a per-call callback object.
 * Many of these callbacks receive this manager as well as the caller's wrapper. Callbacks can
 * therefore use the shared isNeedLogin, planId and disposableMap state and chain further calls.
 * setPlanConfig updates the stored planId when one is set and creates a new plan otherwise, so it
 * depends on planId being filled before it runs.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.aliyun.iot.aep.sdk.login.ILogoutCallback
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.google.gson.JsonObject
import com.mimemex.linkvisual_lib.bean.AliFirmwareInfoBean
import com.mimemex.linkvisual_lib.bean.DeviceInfoBean
import com.mimemex.linkvisual_lib.http.ali.AliApiManager
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.manager.LinkVisualConfig
import com.mimemex.linkvisual_lib.manager.interfaces.ProcessManagerI
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper
import com.mimemex.linkvisual_lib.utils.RequestBodyUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Every request is asynchronous, and results reach the caller only through the LinkVisualWrapper
 * passed in. Methods without a wrapper never hand a result back.
 */
class AliManager : ProcessManagerI {
    internal val tag = AliManager::class.java.simpleName
    private var apiManager = AliApiManager()
    /**
     * Holds at most one pending timer per iotId. dispose stores null instead of removing the key,
     * so a key stays in the map once it has been used.
     */
    internal var disposableMap = HashMap<String, Disposable?>(3)
    /**
     * 强制登录
     */
    internal var isNeedLogin = true

    /**
     * Cached recording-plan id; null and empty are both treated by setPlanConfig as "no plan yet",
     * which selects the create request instead of update.
     */
    internal var planId: String? = null

    /**
     * 开始登录
     */
    override fun login(config: LinkVisualConfig, wrapper: LinkVisualWrapper<String>) {
        // With isNeedLogin true, a new authorization runs even if the SDK still holds a session.
        // Otherwise an existing session is reused and the caller receives "is login" without any
        // network call.
        if (isNeedLogin) {
            forceLogin(config, wrapper)
        } else {
            if (LoginBusiness.isLogin()) {
                wrapper.onNext("is login")
            } else {
                forceLogin(config, wrapper)
            }
        }
    }

    private fun forceLogin(config: LinkVisualConfig, wrapper: LinkVisualWrapper<String>) {
        // The authorization parameters are fixed constants nested under "authorizationDto"; only
        // the user token from config varies between calls.
        val body = JsonObject()
        val authorizationDto = JsonObject()
        authorizationDto.addProperty("clientId", "alifeiyan")
        authorizationDto.addProperty("redirectUri", "")
        authorizationDto.addProperty("responseType", "code")
        authorizationDto.addProperty("scope", "base_iot")
        authorizationDto.addProperty("state", "jd_state")
        body.add("authorizationDto", authorizationDto)
        // The result is routed through ForceLoginWrapper, which receives this manager and the
        // caller's wrapper.
        apiManager.getAuthorCode(
            config.token, RequestBodyUtil.getRequestBody(body),
            ForceLoginWrapper(this, wrapper)
        )
    }

    /**
     * 登出
     */
    override fun loginOut() {
        if (LoginBusiness.isLogin()) {
            // Set before the logout result arrives, so the next login call forces a new
            // authorization even if logout fails. When no session exists, the flag is left
            // unchanged.
            isNeedLogin = true
            LoginBusiness.logout(object : ILogoutCallback {
                override fun onLogoutSuccess() {
                    LinkVisualLog.d(tag, "ali Logout success")
                }

                override fun onLogoutFailed(code: Int, str: String?) {
                    LinkVisualLog.d(tag, "code=$code,str=$str")
                }
            })
        }
    }

    /**
     * 根据did获取阿里iotId
     */
    override fun getDeviceInfo(did: Long, wrapper: LinkVisualWrapper<DeviceInfoBean>) {
        // Resolves the numeric did through apiManager; the update-status and confirm-update flows
        // below chain on this lookup.
        apiManager.getIotId(did, wrapper)
    }


    /**
     * 根据设备id获取阿里事件列表
     */
    override fun getEventList(iotId: String, startTime: String, endTime: String, wrapper: LinkVisualWrapper<String>) {
        AliApiManager()
        // startTime and endTime must be numeric strings. toLong throws NumberFormatException
        // before any request is sent, for example for "" or "12:00".
        val apiRequestEntity = AliApiRequestEntity(
            "/vision/customer/event/query", Scheme.HTTPS, "2.1.2", "iotAuth",
            HashMap<String, Any>().apply {
                put("iotId", iotId)
                put("beginTime", startTime.toLong())
                put("endTime", endTime.toLong())
                put("pageSize", 100)
            }
        )
        // The callback gets the request entity, this manager, the iotId and the wrapper, passed
        // twice.
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            GetEventListCallback(
                apiRequestEntity,
                this,
                wrapper,
                iotId,
                wrapper
            )
        )
    }


    /**
     * 获取固件信息
     */
    override fun getFirmwareInfo(iotId: String, wrapper: LinkVisualWrapper<AliFirmwareInfoBean>) {
        AliApiManager()
        val apiRequestEntity = AliApiRequestEntity(
            "/living/ota/firmware/file/get", Scheme.HTTPS, "1.0.0", "iotAuth",
            HashMap<String, Any>().apply {
                put("iotId", iotId)
            }
        )
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            GetFirmwareInfoCallback(
                apiRequestEntity,
                wrapper,
                wrapper
            )
        )
    }


    /**
     * 获取进度信息
     */
    override fun getUpdateProgress(iotId: String, wrapper: LinkVisualWrapper<AliFirmwareInfoBean>) {
        AliApiManager()
        val apiRequestEntity = AliApiRequestEntity(
            "/living/ota/progress/get", Scheme.HTTPS, "1.0.0", "iotAuth",
            HashMap<String, Any>().apply {
                put("iotId", iotId)
            }
        )
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            GetUpdateProgressCallback(
                apiRequestEntity,
                wrapper,
                wrapper
            )
        )
    }

    override fun getAliUpdateStatus(did: Long, wrapper: LinkVisualWrapper<AliFirmwareInfoBean>) {
        // Two-step flow: did is first turned into device info, then GetAliUpdateStatusWrapper,
        // holding this manager, continues with the caller's wrapper.
        getDeviceInfo(did, GetAliUpdateStatusWrapper(this, wrapper))
    }


    /**
     * 确认升级
     */
    override fun confirmUpdate(did: Long, wrapper: LinkVisualWrapper<String>) {
        // Same did-to-device-info chaining as getAliUpdateStatus, ending in ConfirmUpdateWrapper.
        getDeviceInfo(did, ConfirmUpdateWrapper(this, wrapper))
    }


    /**
     * 创建事件录制
     */
    override fun setPlanConfig(iotId: String, time: Int, wrapper: LinkVisualWrapper<String>) {
        // Normalizes "" to null, so a planId of "" takes the create branch just as null does.
        val finalPlanId = if (planId.isNullOrEmpty()) null else planId
        finalPlanId?.let {
            val apiRequestEntity: AliApiRequestEntity
            // A duration of 0 with a known plan means "stop recording": the device is unbound
            // through unBindAndDel rather than the plan being updated to 0.
            if (time == 0) {
                unBindAndDel(iotId, it, wrapper)
            } else {
                AliApiManager()
                apiRequestEntity = AliApiRequestEntity(
                    "/vision/customer/eventrecord/plan/update",
                    Scheme.HTTPS,
                    "2.2.0",
                    "iotAuth",
                    HashMap<String, Any>().apply {
                        // planId here is the same non-empty value as it, checked above.
                        put("planId", planId!!)
                        put("recordDuration", time)
                        put("iotId", iotId)
                    }
                )
                IoTAPIClientFactory().client.send(
                    apiRequestEntity.getRequest(),
                    SetPlanConfigCallback(apiRequestEntity, this, time, iotId, wrapper)
                )
            }
        } ?: run {
            // Creation path: an all-day plan with eventTypeList [0] and no time sections. iotId is
            // not in the request and reaches only SetPlanConfigCallback. time 0 is not
            // special-cased here and is sent as recordDuration 0.
            AliApiManager()
            val apiRequestEntity = AliApiRequestEntity(
                "/vision/customer/eventrecord/plan/set",
                Scheme.HTTPS,
                "2.1.0",
                "iotAuth",
                HashMap<String, Any>().apply {
                    put("name", "video_event_plan")
                    put("recordDuration", time)
                    put("allDay", 1)
                    put("eventTypeList", ArrayList<Int>().apply {
                        add(0)
                    })
                    put("timeSectionList", ArrayList<Any>())
                }
            )
            IoTAPIClientFactory().client.send(
                apiRequestEntity.getRequest(),
                SetPlanConfigCallback(apiRequestEntity, this, time, iotId, wrapper)
            )
        }
    }

    /**
     * 获取事件录制 id
     */
    override fun getPlanId(iotId: String, wrapper: LinkVisualWrapper<String>) {
        AliApiManager()
        val apiRequestEntity = AliApiRequestEntity(
            "/vision/customer/eventrecord/plan/getbyiotid",
            Scheme.HTTPS,
            "2.1.0",
            "iotAuth",
            HashMap<String, Any>().apply {
                put("iotId", iotId)
            }
        )
        // GetPlanIdCallback stores the plan id on this manager and answers wrapper.
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            GetPlanIdCallback(apiRequestEntity, this, wrapper)
        )
    }


    /**
     * Sends an empty parameter map; the callback gets only the request entity, so the caller
     * receives nothing back.
     */
    override fun getPlanList() {
        AliApiManager()
        val apiRequestEntity = AliApiRequestEntity(
            "/vision/customer/eventrecord/plan/query",
            Scheme.HTTPS,
            "2.1.0",
            "iotAuth",
            HashMap<String, Any>()
        )
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            GetPlanListCallback(apiRequestEntity)
        )
    }

    /**
     * Like getPlanList, this has no wrapper, so the outcome stays inside GetPlanCloudCallback.
     */
    override fun getPlanCloud(iotId: String) {
        AliApiManager()
        val apiRequestEntity = AliApiRequestEntity(
            "/vision/customer/cloudstorage/presented/consume",
            Scheme.HTTPS,
            "2.1.5",
            "iotAuth",
            HashMap<String, Any>().apply {
                put("iotId", iotId)
            }
        )
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            GetPlanCloudCallback(apiRequestEntity)
        )
    }

    /**
     * Result handling lives only in GetPlanCloudDetailCallback; the caller gets no response.
     */
    override fun getPlanCloudDetail(iotId: String) {
        AliApiManager()
        val apiRequestEntity = AliApiRequestEntity(
            "/vision/customer/cloudstorage/presented/get",
            Scheme.HTTPS,
            "2.1.3",
            "iotAuth",
            HashMap<String, Any>().apply {
                put("iotId", iotId)
            }
        )
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            GetPlanCloudDetailCallback(apiRequestEntity)
        )
    }

    /**
     * 绑定设备
     * @param deviceName 序列号
     * @param token 用户token
     */
    override fun bindDevice(
        productKey: String,
        deviceName: String,
        token: String,
        observable: LinkVisualWrapper<Boolean>
    ) {
        // Delegates to apiManager, which reports success as a Boolean through observable.
        apiManager.bindDevice(productKey, deviceName, token, observable)
    }

    /**
     * 绑定视频录制计划
     */
    internal fun bindPlanToDevice(iotId: String, planId: String, wrapper: LinkVisualWrapper<String>): Unit {
        // Links an existing plan to a device; the caller's wrapper is passed to the callback
        // twice.
        AliApiManager()
        val apiRequestEntity = AliApiRequestEntity(
            "/vision/customer/eventrecord/plan/device/bind",
            Scheme.HTTPS,
            "2.0.0",
            "iotAuth",
            HashMap<String, Any>().apply {
                put("planId", planId)
                put("iotId", iotId)
            }
        )
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            BindPlanToDeviceCallback(
                apiRequestEntity,
                wrapper,
                wrapper
            )
        )
    }

    /**
     * 解绑录制计划
     */
    private fun unBindAndDel(iotId: String, planId: String, wrapper: LinkVisualWrapper<String>): Unit {
        // Only iotId goes into the unbind request. planId is handed to UnBindAndDelCallback
        // together with this manager.
        AliApiManager()
        val apiRequestEntity = AliApiRequestEntity(
            "/vision/customer/eventrecord/plan/unbind",
            Scheme.HTTPS,
            "2.0.0",
            "iotAuth",
            HashMap<String, Any>().apply {
                put("iotId", iotId)
            }
        )
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            UnBindAndDelCallback(
                apiRequestEntity,
                this,
                planId,
                wrapper,
                wrapper
            )
        )
    }


    /**
     * 获取事件列表详情
     * @param iotId 设备id
     * @param eventIds 事件id列表
     * @param wrapper
     */
    internal fun getEventListDetail(iotId: String, eventIds: List<String>, wrapper: LinkVisualWrapper<String>) {
        AliApiManager()
        val apiRequestEntity = AliApiRequestEntity(
            "/vision/customer/event/query/byeventids",
            Scheme.HTTPS,
            "1.0.1",
            "iotAuth",
            HashMap<String, Any>().apply {
                put("iotId", iotId)
                // The list is placed in the parameter map as is; the SDK serializes it when the
                // request is sent.
                put("eventIds", eventIds)
                put("needAlarmPicture", true)
                put("needRecordSnapshot", true)
            }
        )
        IoTAPIClientFactory().client.send(
            apiRequestEntity.getRequest(),
            GetEventListDetailCallback(apiRequestEntity, wrapper, wrapper)
        )
    }

    /**
     * 设置延时,结束操作
     */
    internal fun createDisposable(iotId: String) {
        // Cancels any earlier timer for the same iotId first, so a repeated call restarts the
        // 30-second window instead of stacking timers.
        dispose(iotId)
        // 30 * 1000 ms = 30 s. The timer runs on the io scheduler and its result is delivered on
        // the main thread. Whether it completes or fails, it only clears its own entry, so a
        // non-null entry marks an open window for that iotId.
        disposableMap[iotId] = Observable.timer(30 * 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ animal: Long? ->
                dispose(iotId)
            }, {
                dispose(iotId)
            })
    }

    internal fun dispose(iotId: String) {
        // Safe for an iotId with no entry: a missing or null value skips the dispose call.
        if (disposableMap[iotId] != null && !disposableMap[iotId]!!.isDisposed) {
            disposableMap[iotId]!!.dispose()
        }
        // Stores null even when nothing was pending, so the key remains in the map afterwards.
        disposableMap[iotId] = null
    }

    /**
     * 由请求实体构建阿里 IoT 请求
     */
    private fun AliApiRequestEntity.getRequest(): IoTRequest {
        // Copies scheme, path, version and params into the builder. authType is set only when
        // non-null, otherwise the builder's default stays. Being private, it can only be used
        // inside AliManager.
        val builder = IoTRequestBuilder()
        builder.setScheme(scheme)
        builder.setPath(path)
        builder.setApiVersion(apiVersion)
        authType?.let {
            builder.setAuthType(it)
        }
        builder.setParams(params)
        return builder.build()
    }

}
