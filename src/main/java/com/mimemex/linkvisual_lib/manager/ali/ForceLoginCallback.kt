/*
 * Receives the result of an auth-code login started by ForceLoginWrapper and reports it through
 * that owner. On success it clears manager.isNeedLogin before emitting "success". On failure it
 * wraps the SDK's code and message in a CustomAliThrowable tagged AUTH_FAIL.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.aliyun.iot.aep.sdk.login.ILoginCallback
import com.mimemex.linkvisual_lib.enums.AliErrorEnum
import com.mimemex.linkvisual_lib.throwable.CustomAliThrowable
import com.mimemex.linkvisual_lib.utils.LinkVisualLog

class ForceLoginCallback(
    private val owner: ForceLoginWrapper
) :ILoginCallback{
    override fun onLoginSuccess() {
        LinkVisualLog.d(owner.manager.tag,"ali login success")
        owner.manager.isNeedLogin = false
        owner.wrapper.onNext("success")
    }

    override fun onLoginFailed(code: Int, message: String?) {
        LinkVisualLog.e(owner.manager.tag,"code=$code,str=$message")
        owner.wrapper.onError(CustomAliThrowable(AliErrorEnum.AUTH_FAIL,message).apply { this.code = code })
    }

}
