/*
 * Resolves a user id from an access token through queryUserBaseInfoByAccessToken and hands it to
 * the callback. The response is wrapped one level deeper, in MobBaseRes, than the getUserInfo
 * variant. Failures yield an empty string.
 */
package com.mimemex.iot.config.international

import com.mimemex.iot.bean.UserBaseInfo
import com.mimemex.iot.http.ViotApi
import com.mimemex.iot.retrofit.MobBaseRes
import com.mimemex.iot.retrofit.MimemexHttpResponse
import com.mimemex.iot.retrofit.schedules.SchedulerProvider
import com.mimemex.iot.utils.VLog

class NATConfigDataProvider : IConfigDataProvider {
    companion object {
        const val TAG = "NATConfigDataProvider"
    }

    override fun getUserId(token:String,callback: (String) -> Unit) {
        ViotApi.getService().queryUserBaseInfoByAccessToken(token)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe(
                { it: MobBaseRes<MimemexHttpResponse<UserBaseInfo>>? ->
                    val userBaseInfo = it?.mobBaseRes
                        ?.takeIf { it.code == 100 }?.result
                    // An id is produced only when the inner response is present, its code is 100
                    // and result is non-null. Otherwise userId stays "".
                    var userId: String = if (userBaseInfo != null) {
                        "${userBaseInfo.userId}"
                    } else ""
                    callback(userId)
                },
                {
                    VLog.e(TAG, "getUserId fail :${it.message}")
                    // On a request error the callback receives "" after logging, just like a
                    // non-100 response.
                    callback("")
                }
            )
    }


}
