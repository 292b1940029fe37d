/*
 * Looks up the speech module's router service and runs an action once the service is initialised.
 * The overloads all lead to the last one: the first sets skipGuide to true, and the second fetches
 * the service by its router path. If no service is found, nothing happens and the action is never
 * called.
 */
package utils

import android.content.Context

import com.mimemex.commonviomi.util.PhoneMsgUtil
import com.mimemex.lib_base.util.MacUtils
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils

object MimemexSpeechUtils {
    fun initSpeech(context: Context, action: ((ISpeechRouterService) -> Unit)?) {
        initSpeech(context, true, action)
    }

    fun initSpeech(
        context: Context,
        skipGuide: Boolean,
        action: ((ISpeechRouterService) -> Unit)?
    ) {
        val serviceClazz = "/module_speech/service"
        val service =
            RouterUtils.getService(serviceClazz) as? ISpeechRouterService
        initSpeech(context, service, skipGuide, action)
    }

    fun initSpeech(
        context: Context,
        service: ISpeechRouterService?,
        skipGuide: Boolean,
        action: ((ISpeechRouterService) -> Unit)?
    ) {
        // An initialised service gets the action at once. Otherwise init starts with the pseudo id
        // and MAC address, and the action runs only when init reports success.
        service?.let {
            if (service.isInit()) {
                action?.invoke(service)
            } else {
                val pseudo = PhoneMsgUtil.getPseudo(context)
                service.init(context, pseudo, MacUtils.getMacAddress(), skipGuide, object : (Boolean) -> Unit {
                    override fun invoke(result: Boolean) {
                        // one-shot callback: unregister itself before handling the result
                        service.removeInitCallback(this)
                        if (result) {
                            action?.invoke(service)
                        }
                    }
                })
            }
        }

    }
}
