/*
 * Handles the reply to an earlier API request and, when that reply is a success, chains a second
 * request that deletes the event-record plan identified by planId. The first reply is checked in
 * order: a null response, then a non-200 code, then the entity's needData flag or the presence of
 * response data decides how the delete is reached. Every delete callback works the same way: on a
 * 200 reply it clears manager.planId and emits the text "{}" through wrapper, and otherwise it
 * logs and passes an error to wrapper. Failures of the first request go only to wrapper1, which
 * never receives a success value, so callers learn of completion through wrapper alone.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.google.gson.reflect.TypeToken
import com.mimemex.linkvisual_lib.http.ali.AliApiManager
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

/**
 * Callback for the first request. entity describes that request, and its needData flag picks the
 * branch in onResponse. planId becomes the only parameter of the delete call, and manager owns the
 * planId field that is cleared once the delete succeeds.
 */
class UnBindAndDelCallback(
    val entity: AliApiRequestEntity,
    val manager: AliManager,
    val planId: String,
    val wrapper: LinkVisualWrapper<String>,
    val wrapper1: LinkVisualWrapper<String>
) : IoTCallback {
    /**
     * A transport-level failure of the first request ends the chain: no delete is attempted and
     * the error goes to wrapper1.
     */
    override fun onFailure(request: IoTRequest?, exception: java.lang.Exception?) {
        // When the SDK passes a null exception, a generic Throwable is created so that wrapper1
        // always receives a non-null error.
        val e = if (exception != null) {
            exception.printStackTrace()
            exception
        } else {
            Throwable("request error")
        }
        LinkVisualLog.e("AliApiManager", e.message)
        wrapper1.onError(e)
    }

    /**
     * Reply to the first request. A null response and any code other than 200 end in
     * wrapper1.onError, and only a 200 reply can lead to the delete request.
     */
    override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
        if (response != null) {
            if (200 == response.code) {
                // When the first request's entity does not ask for data, the reply body is ignored
                // and the delete is sent straight away.
                if (!entity.needData) {
                    AliApiManager()
                    // The delete carries a single parameter, planId, taken from the constructor
                    // rather than from the first reply.
                    val map = HashMap<String, Any>()
                    map["planId"] = planId
                    // Path, HTTPS scheme, API version "2.0.0" and auth type "iotAuth" are fixed,
                    // so only planId differs between calls.
                    val deleteEntity = AliApiRequestEntity(
                        "/vision/customer/eventrecord/plan/delete",
                        Scheme.HTTPS,
                        "2.0.0",
                        "iotAuth",
                        map
                    )
                    // Copies each field of deleteEntity into the SDK request builder. The auth
                    // type is set only when the entity reports a non-null one.
                    val builder = IoTRequestBuilder()
                    builder.setScheme(deleteEntity.scheme)
                    builder.setPath(deleteEntity.path)
                    builder.setApiVersion(deleteEntity.apiVersion)
                    deleteEntity.authType?.let { builder.setAuthType(it) }
                    builder.setParams(deleteEntity.params)
                    // Sends the delete. Its outcome arrives later through the anonymous callback
                    // below, which reports to wrapper rather than wrapper1, and this method does
                    // not wait for it.
                    IoTAPIClientFactory().client.send(
                        builder.build(),
                        object : IoTCallback {
                            // A failed delete is reported on wrapper, the same channel that
                            // receives a successful delete, so a caller listening only on wrapper1
                            // sees nothing of the second request.
                            override fun onFailure(request: IoTRequest?, exception: java.lang.Exception?) {
                                val e = if (exception != null) {
                                    exception.printStackTrace()
                                    exception
                                } else {
                                    Throwable("request error")
                                }
                                LinkVisualLog.e("AliApiManager", e.message)
                                wrapper.onError(e)
                            }

                            // Delete reply handling follows the outer method: a null response, a
                            // non-200 code or a null body each produce an error on wrapper, and
                            // each success path clears manager.planId before emitting "{}".
                            override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
                                if (response != null) {
                                    if (200 == response.code) {
                                        if (!deleteEntity.needData) {
                                            // Clearing planId before onNext means any code
                                            // reacting to the emitted value already sees a manager
                                            // with no plan set.
                                            manager.planId = null
                                            // The result is always the fixed empty JSON object
                                            // text, whatever the server returned.
                                            val res = "{}"
                                            wrapper.onNext(res)
                                            return
                                        }

                                        val data = response.data
                                        if (data != null) {
                                            // For a non-null body the delete counts as successful
                                            // here: planId is cleared and "{}" is emitted.
                                            if (String::class.java == String::class.java) {
                                                val json = data.toString()
                                                manager.planId = null
                                                val res = "{}"
                                                wrapper.onNext(res)
                                                return
                                            }
                                            try {
                                                val plan = GsonUtils.parseJson<String>(
                                                    data.toString(),
                                                    object : TypeToken<String>() {

                                                    }.type
                                                )
                                                manager.planId = null
                                                val res = "{}"
                                                wrapper.onNext(res)

                                            } catch (e: java.lang.Exception) {
                                                LinkVisualLog.e("AliApiManager", e.message)
                                                wrapper.onError(e)
                                            }
                                        } else {
                                            // A 200 reply with a null body is treated as a failed
                                            // delete, so planId keeps its value.
                                            val throwable = Throwable("response data is null")
                                            LinkVisualLog.e("AliApiManager", throwable.message)
                                            wrapper.onError(throwable)
                                        }
                                    } else {
                                        // Example: code 500, message "busy" and a null
                                        // localizedMsg give "response code
                                        // =500,message=busy,localizedMsg=null", since string
                                        // concatenation writes null as "null".
                                        val e = Throwable(
                                            "response code =" + response.code + ",message=" + response.message + ",localizedMsg=" + (response.localizedMsg)
                                        )
                                        LinkVisualLog.e("AliApiManager", e.message)
                                        wrapper.onError(e)
                                    }
                                } else {
                                    val e = Throwable("response null")
                                    LinkVisualLog.e("AliApiManager", e.message)
                                    wrapper.onError(e)
                                }
                            }
                        }
                    )
                    // This return ends onResponse so that the needData-false path sends exactly
                    // one delete request and never reaches the body checks below.
                    return
                }

                // From here on needData is true, so the first reply must carry a body before the
                // delete is sent.
                val data = response.data
                if (data != null) {
                    // With a non-null body, this branch builds and sends the same delete request
                    // as the needData-false path above, then returns.
                    if (String::class.java == String::class.java) {
                        val plan = data.toString()
                        AliApiManager()
                        val map = HashMap<String, Any>()
                        map["planId"] = planId
                        val deleteEntity = AliApiRequestEntity(
                            "/vision/customer/eventrecord/plan/delete",
                            Scheme.HTTPS,
                            "2.0.0",
                            "iotAuth",
                            map
                        )
                        val builder = IoTRequestBuilder()
                        builder.setScheme(deleteEntity.scheme)
                        builder.setPath(deleteEntity.path)
                        builder.setApiVersion(deleteEntity.apiVersion)
                        deleteEntity.authType?.let { builder.setAuthType(it) }
                        builder.setParams(deleteEntity.params)
                        // Same send-and-callback sequence as before: the delete's outcome is
                        // reported on wrapper.
                        IoTAPIClientFactory().client.send(
                            builder.build(),
                            object : IoTCallback {
                                override fun onFailure(request: IoTRequest?, exception: java.lang.Exception?) {
                                    val e = if (exception != null) {
                                        exception.printStackTrace()
                                        exception
                                    } else {
                                        Throwable("request error")
                                    }
                                    LinkVisualLog.e("AliApiManager", e.message)
                                    wrapper.onError(e)
                                }

                                // Matches the first delete callback: success clears manager.planId
                                // and emits "{}", and every other outcome becomes an error on
                                // wrapper.
                                override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
                                    if (response != null) {
                                        if (200 == response.code) {
                                            if (!deleteEntity.needData) {
                                                manager.planId = null
                                                val res = "{}"
                                                wrapper.onNext(res)
                                                return
                                            }

                                            val data = response.data
                                            if (data != null) {
                                                // As in the first delete callback, a non-null body
                                                // is enough to count the delete as done.
                                                if (String::class.java == String::class.java) {
                                                    val json = data.toString()
                                                    manager.planId = null
                                                    val res = "{}"
                                                    wrapper.onNext(res)
                                                    return
                                                }
                                                try {
                                                    val plan = GsonUtils.parseJson<String>(
                                                        data.toString(),
                                                        object : TypeToken<String>() {

                                                        }.type
                                                    )
                                                    manager.planId = null
                                                    val res = "{}"
                                                    wrapper.onNext(res)

                                                } catch (e: java.lang.Exception) {
                                                    LinkVisualLog.e("AliApiManager", e.message)
                                                    wrapper.onError(e)
                                                }
                                            } else {
                                                // A missing body on a 200 delete reply is reported
                                                // on wrapper, not on wrapper1, because it concerns
                                                // the second request.
                                                val throwable = Throwable("response data is null")
                                                LinkVisualLog.e("AliApiManager", throwable.message)
                                                wrapper.onError(throwable)
                                            }
                                        } else {
                                            // The message is built in the same format as the other
                                            // non-200 errors, so the log reads the same whichever
                                            // request failed.
                                            val e = Throwable(
                                                "response code =" + response.code + ",message=" + response.message + ",localizedMsg=" + (response.localizedMsg)
                                            )
                                            LinkVisualLog.e("AliApiManager", e.message)
                                            wrapper.onError(e)
                                        }
                                    } else {
                                        val e = Throwable("response null")
                                        LinkVisualLog.e("AliApiManager", e.message)
                                        wrapper.onError(e)
                                    }
                                }
                            }
                        )
                        // This return keeps the first reply from also reaching the parse-and-send
                        // block that follows, which would send a second delete.
                        return
                    }
                    try {
                        val plan = GsonUtils.parseJson<String>(
                            data.toString(),
                            object : TypeToken<String>() {

                            }.type
                        )
                        // The delete built here matches the other two paths field for field, with
                        // planId again taken from the constructor.
                        AliApiManager()
                        val map = HashMap<String, Any>()
                        map["planId"] = planId
                        val deleteEntity = AliApiRequestEntity(
                            "/vision/customer/eventrecord/plan/delete",
                            Scheme.HTTPS,
                            "2.0.0",
                            "iotAuth",
                            map
                        )
                        val builder = IoTRequestBuilder()
                        builder.setScheme(deleteEntity.scheme)
                        builder.setPath(deleteEntity.path)
                        builder.setApiVersion(deleteEntity.apiVersion)
                        deleteEntity.authType?.let { builder.setAuthType(it) }
                        builder.setParams(deleteEntity.params)
                        // The callback passed here repeats the same success and error handling on
                        // wrapper.
                        IoTAPIClientFactory().client.send(
                            builder.build(),
                            object : IoTCallback {
                                override fun onFailure(request: IoTRequest?, exception: java.lang.Exception?) {
                                    val e = if (exception != null) {
                                        exception.printStackTrace()
                                        exception
                                    } else {
                                        Throwable("request error")
                                    }
                                    LinkVisualLog.e("AliApiManager", e.message)
                                    wrapper.onError(e)
                                }

                                // Handling matches the two earlier delete callbacks, so a change
                                // to one of them must be made in all three to keep the paths
                                // consistent.
                                override fun onResponse(request: IoTRequest?, response: IoTResponse?) {
                                    if (response != null) {
                                        if (200 == response.code) {
                                            if (!deleteEntity.needData) {
                                                // Each success path of every delete callback clears
                                                // planId in the same place, just before onNext.
                                                manager.planId = null
                                                val res = "{}"
                                                wrapper.onNext(res)
                                                return
                                            }

                                            val data = response.data
                                            if (data != null) {
                                                if (String::class.java == String::class.java) {
                                                    val json = data.toString()
                                                    manager.planId = null
                                                    val res = "{}"
                                                    wrapper.onNext(res)
                                                    return
                                                }
                                                try {
                                                    val plan = GsonUtils.parseJson<String>(
                                                        data.toString(),
                                                        object : TypeToken<String>() {

                                                        }.type
                                                    )
                                                    manager.planId = null
                                                    val res = "{}"
                                                    wrapper.onNext(res)

                                                } catch (e: java.lang.Exception) {
                                                    LinkVisualLog.e("AliApiManager", e.message)
                                                    wrapper.onError(e)
                                                }
                                            } else {
                                                // A null body on the delete reply is an error even
                                                // after a 200 code.
                                                val throwable = Throwable("response data is null")
                                                LinkVisualLog.e("AliApiManager", throwable.message)
                                                wrapper.onError(throwable)
                                            }
                                        } else {
                                            val e = Throwable(
                                                "response code =" + response.code + ",message=" + response.message + ",localizedMsg=" + (response.localizedMsg)
                                            )
                                            LinkVisualLog.e("AliApiManager", e.message)
                                            wrapper.onError(e)
                                        }
                                    } else {
                                        val e = Throwable("response null")
                                        LinkVisualLog.e("AliApiManager", e.message)
                                        wrapper.onError(e)
                                    }
                                }
                            }
                        )

                    } catch (e: java.lang.Exception) {
                        // An exception caught here belongs to the first reply and is reported on
                        // wrapper1. Errors of the delete request itself still go to wrapper
                        // through its own callback.
                        LinkVisualLog.e("AliApiManager", e.message)
                        wrapper1.onError(e)
                    }
                } else {
                    // needData is set but the first reply has no body, so the delete is not sent
                    // and the error goes to wrapper1.
                    val throwable = Throwable("response data is null")
                    LinkVisualLog.e("AliApiManager", throwable.message)
                    wrapper1.onError(throwable)
                }
            } else {
                // Any non-200 code from the first request stops the chain here, so no delete is
                // sent and manager.planId is left unchanged.
                val e = Throwable(
                    "response code =" + response.code + ",message=" + response.message + ",localizedMsg=" + (response.localizedMsg)
                )
                LinkVisualLog.e("AliApiManager", e.message)
                wrapper1.onError(e)
            }
        } else {
            // A null response object gets its own message, distinct from a null body, so the log
            // shows which of the two occurred.
            val e = Throwable("response null")
            LinkVisualLog.e("AliApiManager", e.message)
            wrapper1.onError(e)
        }
    }
}
