/*
 * Polls a cloud token-check endpoint after provisioning. Once a reply names the device that
 * claimed the token, it binds that device to the current user through a second endpoint. Each
 * startDiscovered overload runs a one-second interval timer on an io thread and observes it on the
 * main thread; every fifth tick sends a check, and the tick that reaches time ends the run as a
 * timeout. One overload reports an AliErrorEnum ordinal or 100 plus text to a callback; the other
 * calls onNext(true) or onError on a LinkVisualWrapper. Both share checkDisposable, which
 * disposeCheck clears on timeout, on a found device, and in the callback overload on any failed
 * check.
 */
package com.mimemex.linkvisual_lib.mesh

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.google.gson.reflect.TypeToken
import com.mimemex.linkvisual_lib.bean.AliBindDeviceDataBean
import com.mimemex.linkvisual_lib.bean.AliTokenCheckBean
import com.mimemex.linkvisual_lib.enums.AliErrorEnum
import com.mimemex.linkvisual_lib.http.ali.AliApiManager
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.throwable.CustomAliThrowable
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper
import com.mimemex.vlog.Vlog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class AliMeshManager{

    /**
     * Holds the latest polling subscription. Each startDiscovered disposes the previous run
     * before it overwrites it, so only one run polls at a time.
     */
    private  var checkDisposable:Disposable ? = null

    /**
     * Stops the current polling run, if any, and leaves checkDisposable null in every case. The
     * field is read into a local first, and a subscription that is already disposed is dropped
     * rather than disposed again. It is called from the tick handler and from the network
     * callbacks, so a call there ends the ticks of the run that made it.
     */
    fun disposeCheck(){
        var dispose:Disposable ? = checkDisposable
        dispose?.let {
            if (dispose!!.isDisposed){
                dispose = null
            }
            dispose?.dispose()
        }
        checkDisposable = null

    }
    /**
     * Callback flavour of discovery. time counts one-second ticks, not milliseconds: ticks run 0,
     * 1, 2 and so on, and the tick equal to time reports TIMEOUT. Example with time = 30: checks
     * go out at ticks 0, 5, 10, 15, 20 and 25 (about 1 s, 6 s … 26 s after the call, because
     * interval waits one period before tick 0), and tick 30 reports the timeout. With time 0 or
     * less, the first tick times out without sending a request.
     */
    fun startDiscovered(token:String,time:Long,callback:((Int,String)-> Unit)?){
        // Cancels any run still active, whichever overload started it, so a new call restarts the
        // countdown from tick 0.
        disposeCheck()
        // takeUntil completes the stream after the tick that satisfies the predicate, so that tick
        // still reaches the handler. onTerminateDetach lets the lambdas holding the callback be
        // released once the run ends or is disposed.
        checkDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .takeUntil{it >= time}
            .onTerminateDetach()
            .subscribe({
                Vlog.i("AliMeshManager","startDiscovered it=$it")
                // This check comes before the modulo test, so a timeout tick that is also a
                // multiple of five reports the timeout instead of sending one more request.
                if (it >= time){
                    callback?.invoke(AliErrorEnum.TIMEOUT.ordinal,"TimeOut")
                    disposeCheck()
                    return@subscribe
                }
                // Only ticks 0, 5, 10 and so on pass. For example, tick 7 gives 7 % 5 = 2 and
                // returns without a request.
                if (it % 5 != (0).toLong()){
                    return@subscribe
                }
                //每隔 5 秒查询token中绑定的设备信息
                AliApiManager()
                val entity = AliApiRequestEntity(
                    "/awss/token/check",
                    Scheme.HTTPS,
                    "1.0.10",
                    "iotAuth",
                    HashMap<String, Any>().apply {
                        // The token is uppercased with a fixed locale, so case mapping does not
                        // follow the device locale; bindDevice later receives the same uppercased
                        // form.
                        put("token", token.uppercase(Locale.CHINA))
                    }
                )
                // Copies the entity fields into the SDK request; the auth type is set only when
                // the entity has one.
                val request = IoTRequestBuilder().apply {
                    setScheme(entity.scheme)
                    setPath(entity.path)
                    setApiVersion(entity.apiVersion)
                    val authType = entity.authType
                    if (authType != null) {
                        setAuthType(authType)
                    }
                    setParams(entity.params)
                }.build()

                // The tick handler returns right after send; the outcome is handled in the
                // IoTCallback below.
                val ioTAPIClientImpl = IoTAPIClientFactory().client
                ioTAPIClientImpl.send(request, object : IoTCallback {
                    // In this overload a single transport failure ends discovery: polling is
                    // disposed and CHECK_DEVICE_INFO_FAIL is reported with an empty message. A
                    // null exception is replaced by a placeholder Throwable, so there is always a
                    // message to log.
                    override fun onFailure(ioTRequest: IoTRequest?, e: Exception?) {
                        val error = e?.let { e.printStackTrace();e } ?: Throwable("request error")
                        LinkVisualLog.e("AliApiManager", error.message)
                        disposeCheck()
                        error.printStackTrace()
                        callback?.invoke(AliErrorEnum.CHECK_DEVICE_INFO_FAIL.ordinal,"")

                    }

                    override fun onResponse(ioTRequest: IoTRequest?, ioTResponse: IoTResponse?) {
                        try {
                            // The let block either yields a Throwable for the failure path below
                            // or leaves onResponse through a non-local return (let is inline),
                            // which skips that failure reporting. A non-200 code, missing data and
                            // a null response (through the elvis) all reach the failure path,
                            // which stops polling.
                            val error = ioTResponse?.let {
                                if (200 != ioTResponse.code) {
                                    Throwable("response code =" + ioTResponse.code + ",message=" + ioTResponse.message + ",localizedMsg=" + ioTResponse.localizedMsg)
                                } else {
                                    // When entity.needData is false, a 200 reply ends this tick
                                    // quietly and polling continues.
                                    if (!entity.needData) {
                                        return
                                    }
                                    val data = ioTResponse.data
                                    if (data == null) {
                                        Throwable("response data is null")
                                    } else {
                                        if (AliTokenCheckBean::class.java == String::class.java) {
                                            data.toString()
                                            return
                                        }
                                        val t = GsonUtils.parseJson<AliTokenCheckBean>(
                                            data.toString(),
                                            object : TypeToken<AliTokenCheckBean>() {}.type
                                        )
                                        // A parsed result with both productKey and deviceName
                                        // means a device has claimed the token, so binding starts
                                        // and polling stops. A result missing either field, or a
                                        // null parse, returns quietly, and the next fifth tick
                                        // asks again.
                                        t?.let {
                                            if (t.deviceName != null && t.productKey != null) {
                                                bindDevice(
                                                    t.productKey!!,
                                                    t.deviceName!!,
                                                    token.uppercase(Locale.CHINA),callback
                                                )
                                                // Polling stops right after the bind request is
                                                // sent, not after it answers. The bind outcome
                                                // therefore reaches the caller only through
                                                // bindDevice's own callback calls.
                                                disposeCheck()
                                            }
                                            return
                                        }
                                        return
                                    }
                                }
                            } ?: Throwable("response null")
                            LinkVisualLog.e("AliApiManager", error.message)
                            disposeCheck()
                            error.printStackTrace()
                            callback?.invoke(AliErrorEnum.CHECK_DEVICE_INFO_FAIL.ordinal,"")

                        } catch (e: Exception) {
                            // Any exception thrown while handling the reply, such as a parse
                            // error, is treated like a failed check: polling stops and
                            // CHECK_DEVICE_INFO_FAIL is reported.
                            LinkVisualLog.e("AliApiManager", e.message)
                            disposeCheck()
                            e.printStackTrace()
                            callback?.invoke(AliErrorEnum.CHECK_DEVICE_INFO_FAIL.ordinal,"")
                        }
                    }

                })
                //每隔 5 秒查询token中绑定的设备信息
            },{
                // Errors from the timer stream, including exceptions escaping the tick handler,
                // end the run and are reported as BIND_FAIL with an empty message.
                LinkVisualLog.e("AliMeshManager",it.message)
                it.printStackTrace()
                callback?.invoke(AliErrorEnum.BIND_FAIL.ordinal,"")
            })
    }

    /**
     * Sends the bind request for the device found by the token check and reports once through the
     * callback. On success it passes 100 and the iotId from the reply, or an empty message when
     * the reply has none; otherwise it passes the BIND_FAIL ordinal with a message. It leaves
     * checkDisposable alone, since the caller stops polling itself.
     */
    private  fun bindDevice( productKey:String, deviceName:String,token:String,callback:((Int,String)-> Unit)?){
        AliApiManager()
        // The bind call sends the productKey and deviceName taken from the check reply, together
        // with the same uppercased token.
        val entity = AliApiRequestEntity(
            "/awss/token/user/bind",
            Scheme.HTTPS,
            "1.0.8",
            "iotAuth",
            HashMap<String, Any>().apply {
                put("productKey", productKey)
                put("deviceName", deviceName)
                put("token", token)
            }
        )
        val request = IoTRequestBuilder().apply {
            setScheme(entity.scheme)
            setPath(entity.path)
            setApiVersion(entity.apiVersion)
            val authType = entity.authType
            if (authType != null) {
                setAuthType(authType)
            }
            setParams(entity.params)
        }.build()

        val ioTAPIClientImpl = IoTAPIClientFactory().client
        ioTAPIClientImpl.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest?, e: Exception?) {
                val error = e?.let { e.printStackTrace();e } ?: Throwable("request error")
                LinkVisualLog.e("AliApiManager", error.message)
                // error.message.toString() turns a null message into the text "null" instead of
                // throwing.
                callback?.invoke(AliErrorEnum.BIND_FAIL.ordinal,error.message.toString())
            }

            override fun onResponse(ioTRequest: IoTRequest?, ioTResponse: IoTResponse?) {
                try {
                    if (ioTResponse != null) {
                        if (200 != ioTResponse.code) {
                            val error = Throwable("response code =" + ioTResponse.code + ",message=" + ioTResponse.message + ",localizedMsg=" + ioTResponse.localizedMsg)
                            LinkVisualLog.e("AliApiManager", error.message)
                            callback?.invoke(AliErrorEnum.BIND_FAIL.ordinal,error.message.toString())
                        } else {
                            // With needData false, a 200 reply alone counts as success, and the
                            // message is empty.
                            if (!entity.needData) {
                                callback?.invoke(100,"");
                                return
                            }
                            val data = ioTResponse.data
                            if (data == null) {
                                val error = Throwable("response data is null")
                                LinkVisualLog.e("AliApiManager", error.message)
                                callback?.invoke(AliErrorEnum.BIND_FAIL.ordinal,error.message.toString())
                            } else {
                                if (AliBindDeviceDataBean::class.java == String::class.java) {
                                    data.toString()
                                    callback?.invoke(100,"");
                                    return
                                }
                                val t = GsonUtils.parseJson<AliBindDeviceDataBean>(
                                    data.toString(),
                                    object : TypeToken<AliBindDeviceDataBean>() {}.type
                                )
                                // iotId stays empty unless the parsed bean carries a non-empty
                                // one, so a null parse or a missing field still reports success
                                // with code 100.
                                var iotId = ""
                                t?.let {
                                    if (t.iotId != null && t.iotId!!.isNotEmpty()){
                                        iotId = t.iotId.toString()
                                    }
                                }
                                callback?.invoke(100,iotId);
                                return
                            }
                        }
                    } else {
                        val error = Throwable("response null")
                        LinkVisualLog.e("AliApiManager", error.message)
                        callback?.invoke(AliErrorEnum.BIND_FAIL.ordinal,error.message.toString())

                    }
                } catch (e: Exception) {
                    // Exceptions raised while handling the reply, such as a parse failure, become
                    // BIND_FAIL with the exception's message.
                    LinkVisualLog.e("AliApiManager", e.message)
                    callback?.invoke(AliErrorEnum.BIND_FAIL.ordinal,e.message.toString())


                }
            }

        })
    }

    /**
     * Wrapper flavour of discovery, with the same tick and timeout rules as the callback overload:
     * time counts one-second ticks and every fifth tick sends a check. A timeout is reported as
     * onError with a TIMEOUT CustomAliThrowable. Here failed checks are only logged, and polling
     * continues until a device is found or time runs out.
     */
    fun startDiscovered(token:String,time:Long, observable:LinkVisualWrapper<Boolean>){
        disposeCheck()
        checkDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .takeUntil{it >= time}
            .onTerminateDetach()
            .subscribe({
                if (it >= time){
                    // 超时未发现设备，通知错误
                    observable.onError(CustomAliThrowable(AliErrorEnum.TIMEOUT,"TimeOut"))
                    disposeCheck()
                    return@subscribe
                }
                // Same gate as in the callback overload: only ticks that are multiples of five
                // send a check.
                if (it % 5 != (0).toLong()){
                    return@subscribe
                }
                //每隔 5 秒查询token中绑定的设备信息
                AliApiManager()
                val entity = AliApiRequestEntity(
                    "/awss/token/check",
                    Scheme.HTTPS,
                    "1.0.10",
                    "iotAuth",
                    HashMap<String, Any>().apply {
                        // Uppercased the same way as in the callback overload, and the same form
                        // is passed on to bindDevice.
                        put("token", token.uppercase(Locale.CHINA))
                    }
                )
                val request = IoTRequestBuilder().apply {
                    setScheme(entity.scheme)
                    setPath(entity.path)
                    setApiVersion(entity.apiVersion)
                    val authType = entity.authType
                    if (authType != null) {
                        setAuthType(authType)
                    }
                    setParams(entity.params)
                }.build()

                val ioTAPIClientImpl = IoTAPIClientFactory().client
                ioTAPIClientImpl.send(request, object : IoTCallback {
                    // A transport failure is only logged; the run stays active, and the next fifth
                    // tick retries.
                    override fun onFailure(ioTRequest: IoTRequest?, e: Exception?) {
                        val error = e?.let { e.printStackTrace();e } ?: Throwable("request error")
                        LinkVisualLog.e("AliApiManager", error.message)
                        error.printStackTrace()
                    }

                    override fun onResponse(ioTRequest: IoTRequest?, ioTResponse: IoTResponse?) {
                        try {
                            // Every branch in this block either returns early or yields a
                            // Throwable that is only logged. Apart from a found device, no reply
                            // outcome changes the run or notifies the wrapper.
                            val error = ioTResponse?.let {
                                if (200 != ioTResponse.code) {
                                    val error = Throwable("response code =" + ioTResponse.code + ",message=" + ioTResponse.message + ",localizedMsg=" + ioTResponse.localizedMsg)
                                    LinkVisualLog.e("AliApiManager", error.message)
                                    error.printStackTrace()
                                    return
                                } else {
                                    if (!entity.needData) {
                                        return
                                    }
                                    val data = ioTResponse.data
                                    if (data == null) {
                                        Throwable("response data is null")
                                    } else {
                                        if (AliTokenCheckBean::class.java == String::class.java) {
                                            data.toString()
                                            return
                                        }
                                        val t = GsonUtils.parseJson<AliTokenCheckBean>(
                                            data.toString(),
                                            object : TypeToken<AliTokenCheckBean>() {}.type
                                        )
                                        // Both names present start the bind with the uppercased
                                        // token and stop polling; otherwise the tick ends and
                                        // polling continues.
                                        t?.run {
                                            if (t.deviceName != null && t.productKey != null) {
                                                bindDevice(t.productKey!!, t.deviceName!!, token.uppercase(Locale.CHINA),observable)
                                                disposeCheck()
                                            }
                                            return
                                        }
                                        return
                                    }
                                }
                            } ?: Throwable("response null")
                            LinkVisualLog.e("AliApiManager", error.message)
                            error.printStackTrace()
                        } catch (e: Exception) {
                            LinkVisualLog.e("AliApiManager", e.message)
                            e.printStackTrace()
                        }
                    }

                })
                //每隔 5 秒查询token中绑定的设备信息
            },{
                // Timer stream errors are only logged here. The wrapper is not notified, although
                // the stream has terminated and no more ticks arrive.
                LinkVisualLog.e("AliMeshManager",it.message)
                it.printStackTrace()
            })
    }

    /**
     * Bind request for the wrapper overload. Success is reported as onNext(true), and every
     * failure as onError with a BIND_FAIL CustomAliThrowable carrying the message. The reply
     * payload is not inspected: a 200 reply with non-null data, or with needData false, counts as
     * success.
     */
    private  fun bindDevice( productKey:String, deviceName:String,token:String, observable:LinkVisualWrapper<Boolean>){
        AliApiManager()
        val entity = AliApiRequestEntity(
            "/awss/token/user/bind",
            Scheme.HTTPS,
            "1.0.8",
            "iotAuth",
            HashMap<String, Any>().apply {
                put("productKey", productKey)
                put("deviceName", deviceName)
                put("token", token)
            }
        )
        val request = IoTRequestBuilder().apply {
            setScheme(entity.scheme)
            setPath(entity.path)
            setApiVersion(entity.apiVersion)
            val authType = entity.authType
            if (authType != null) {
                setAuthType(authType)
            }
            setParams(entity.params)
        }.build()

        val ioTAPIClientImpl = IoTAPIClientFactory().client
        ioTAPIClientImpl.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest?, e: Exception?) {
                val error = e?.let { e.printStackTrace();e } ?: Throwable("request error")
                LinkVisualLog.e("AliApiManager", error.message)
                // error.message may be null and is passed to CustomAliThrowable as it is.
                observable.onError(CustomAliThrowable(AliErrorEnum.BIND_FAIL,error.message))
            }

            override fun onResponse(ioTRequest: IoTRequest?, ioTResponse: IoTResponse?) {
                try {
                    if (ioTResponse != null) {
                        if (200 != ioTResponse.code) {
                            val error = Throwable("response code =" + ioTResponse.code + ",message=" + ioTResponse.message + ",localizedMsg=" + ioTResponse.localizedMsg)
                            LinkVisualLog.e("AliApiManager", error.message)
                            observable.onError(CustomAliThrowable(AliErrorEnum.BIND_FAIL,error.message))
                            return
                        } else {
                            if (!entity.needData) {
                                // With needData false, a 200 reply alone is reported as success.
                                observable.onNext(true)
                                return
                            }
                            val data = ioTResponse.data
                            if (data == null) {
                                val error = Throwable("response data is null")
                                val throwable = CustomAliThrowable(AliErrorEnum.BIND_FAIL, error.message)
                                LinkVisualLog.e("AliApiManager", error.message)
                                observable.onError(throwable)
                                return
                            } else {
                                if (String::class.java == String::class.java) {
                                    data.toString()
                                    observable.onNext(true)
                                    return
                                }
                                val t = GsonUtils.parseJson<String>(
                                    data.toString(),
                                    object : TypeToken<String>() {}.type
                                )
                                observable.onNext(true)
                                return
                            }
                        }
                    } else {
                        val error = Throwable("response null")
                        val throwable = CustomAliThrowable(AliErrorEnum.BIND_FAIL, error.message)
                        LinkVisualLog.e("AliApiManager", error.message)
                        observable.onError(throwable)
                    }
                } catch (e: Exception) {
                    // Exceptions raised while handling the reply become onError with BIND_FAIL and
                    // the exception's message.
                    LinkVisualLog.e("AliApiManager", e.message)
                    val throwable = CustomAliThrowable(AliErrorEnum.BIND_FAIL, e.message)
                    observable.onError(throwable)
                }
            }

        })
    }

    companion object {
        /**
         * Simple class name, visible within the module.
         */
        internal val TAG = AliMeshManager::class.java.simpleName
    }
}
