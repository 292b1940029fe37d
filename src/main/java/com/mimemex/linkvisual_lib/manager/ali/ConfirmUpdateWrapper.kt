/*
 * Receives a device's info and, when it has a partnerId, sends the OTA confirm request for that
 * device through the IoT API client. ConfirmUpdateCallback handles the result; it reports to
 * wrapper and calls into manager, which is why both are exposed as public fields. Errors in
 * obtaining the device info are forwarded unchanged to wrapper.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.mimemex.linkvisual_lib.bean.DeviceInfoBean
import com.mimemex.linkvisual_lib.http.ali.AliApiManager
import com.mimemex.linkvisual_lib.http.ali.AliApiRequestEntity
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class ConfirmUpdateWrapper(val manager: AliManager,val wrapper: LinkVisualWrapper<String>):LinkVisualWrapper<DeviceInfoBean>() {
    override fun onNext(t: DeviceInfoBean) {
        // A null partnerId skips the request entirely, and neither wrapper.onNext nor
        // wrapper.onError is called.
        t.partnerId?.let {partnerId->

            AliApiManager()
            // The body lists exactly one device, with partnerId used as its iotId, e.g.
            // {"devices":[{"iotId":partnerId}]}.
            val params = hashMapOf<String, Any>(
                "devices" to arrayListOf(
                    hashMapOf(
                        "iotId" to partnerId
                    )
                )
            )

            val request = AliApiRequestEntity(
                "/living/ota/confirm",
                Scheme.HTTPS,
                "1.0.0",
                "iotAuth",
                params
            ).apply {
                needData = false
            }
            val builder = IoTRequestBuilder()
            builder.setScheme(request.scheme)
            builder.setPath(request.path)
            builder.setApiVersion(request.apiVersion)
            // The auth type is set on the builder only when the entity carries one.
            request.authType?.let { authType ->
                builder.setAuthType(authType)
            }
            builder.setParams(request.params)
            val ioTRequest = builder.build()
            IoTAPIClientFactory().client.send(ioTRequest, ConfirmUpdateCallback(request,partnerId,this))
        }
    }

    override fun onError(e: Throwable) {
        wrapper.onError(e)
    }
}
