/*
 * Takes an authorization bean, logs it as JSON, and logs in with its code. ForceLoginCallback then
 * reports the outcome to wrapper and updates manager. A failure to obtain the bean is logged and
 * forwarded unchanged to wrapper.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.google.gson.Gson
import com.mimemex.linkvisual_lib.bean.AliAuthorBean
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class ForceLoginWrapper(val manager: AliManager,val wrapper: LinkVisualWrapper<String>):LinkVisualWrapper<AliAuthorBean>() {
    override fun onNext(t: AliAuthorBean) {
        LinkVisualLog.d(manager.tag,Gson().toJson(t))
        LoginBusiness.authCodeLogin(t.code,ForceLoginCallback(this))
    }

    override fun onError(e: Throwable) {
        LinkVisualLog.e(manager.tag,"get ali authorCode error")
        wrapper.onError(e)
    }

}
