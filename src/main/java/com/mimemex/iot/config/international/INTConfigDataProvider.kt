/*
 * Resolves a user id from an access token by calling getUserInfo on the service and passing the id
 * to the callback. Any failure passes an empty string instead.
 */
package com.mimemex.iot.config.international

import com.mimemex.iot.bean.OauthUserInfo
import com.mimemex.iot.http.ViotApi
import com.mimemex.iot.retrofit.MimemexHttpResponse
import com.mimemex.iot.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.utils.VLog

class INTConfigDataProvider : IConfigDataProvider {
    companion object {
        const val TAG = "INTConfigDataProvider"
    }


    override fun getUserId(token:String,callback: (String) -> Unit) {
        ViotApi.getService().getUserInfo(token)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(
                { it: MimemexHttpResponse<OauthUserInfo>? ->
                    val userBaseInfo = it
                        ?.takeIf { it.code == 100 }?.result?.authentication
                    // Only a non-null response with code 100 and a non-null authentication gives
                    // an id. Any other response yields "", so callers cannot tell a rejected token
                    // from a missing id.
                    var userId: String = if (userBaseInfo != null) {
                        "${userBaseInfo.userId}"
                    } else ""
                    callback(userId)
                },
                {
                    VLog.e(TAG, "getUserId fail :${it.message}")
                    // Request errors are logged, and the callback still runs with an empty string.
                    callback("")
                }
            )
    }


}
