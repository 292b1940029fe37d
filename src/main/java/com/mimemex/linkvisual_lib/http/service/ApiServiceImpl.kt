/*
 * Wraps the Retrofit ServiceApi proxy that NetWorkManager builds. The two methods with bodies pass
 * their arguments straight to that proxy and return its Observable without subscribing, so the
 * caller chooses the threads and when the request runs.
 */
package com.mimemex.linkvisual_lib.http.service

import com.mimemex.linkvisual_lib.bean.AliAuthorBean
import com.mimemex.linkvisual_lib.bean.ApplyTokenResponse
import com.mimemex.linkvisual_lib.bean.DeviceInfoBean
import com.mimemex.linkvisual_lib.http.NetWorkManager
import com.mimemex.linkvisual_lib.http.response.viomiresponse.MobResponse
import com.mimemex.linkvisual_lib.http.response.viomiresponse.MimemexApplyTokenResponse
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

class ApiServiceImpl {
    private val TAG = ApiServiceImpl::class.java.simpleName
    /**
     * This runs once, when the instance is constructed, so NetWorkManager.instance must be usable
     * before any ApiServiceImpl is created.
     */
    private val serviceApi = NetWorkManager.instance.create(ServiceApi::class.java)

    var retryCount = 0

    fun apply360Token(dn: String, observer: LinkVisualWrapper<ApplyTokenResponse>) {
    }

    fun applyMimemexToken(mimemexAuthToken: String, deviceIds: List<Map<String, String>>, observer: LinkVisualWrapper<List<MimemexApplyTokenResponse>>) {
    }


    /**
     * The token goes into the query string and the body is sent as given.
     */
    fun getAliAuthorCode(token: String, requestBody: RequestBody) :Observable<MobResponse<AliAuthorBean>> {
        return serviceApi.getAuthorCode(token, requestBody)
    }

    /**
     * The did travels only as a query parameter.
     */
    fun getAliIotId(did: Long): Observable<MobResponse.MobBaseRes<DeviceInfoBean>> {
        return serviceApi.getIotId(did)
    }
}
