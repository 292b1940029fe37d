/*
 * Holds one pending subscription bean and, when asked, checks with the server whether the current
 * user and family should be prompted to subscribe. If the reply allows a popup and carries a tip,
 * it opens the subscribe flow. After any server reply, success or error, the bean is cleared, so
 * each stored bean drives at most one check; callers set data before calling.
 */
package com.mimemex.viomidevice.manager

import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.baselib.util.VAppLog
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.lib_base_mimemex.bean.SubWeChatParamBean
import com.mimemex.lib_base_mimemex.data.http.MimemexApiRequest
import com.mimemex.viomidevice.util.WxSubscribeUtils

/**
 * 实现用户对特定类型设备的推送联动订阅
 * 缓存需要联动订阅推送的设备，请求家庭订阅推送状态，返回结果如果需要弹窗提示用户订阅设备
 */
class SubWeChatManager private constructor(){
    companion object {
        private const val TAG = "SubWeChatManager"

        @JvmStatic
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SubWeChatManager()
        }
    }

    /**
     * Created on the first check that gets past the data and user checks, then reused.
     */
    private var request: MimemexApiRequest? = null

    //存储需要联动订阅的数据
    var data: SubWeChatParamBean? = null

    /**
     * 检查订阅逻辑 & 是否弹窗
     */
    fun checkWxSubscribeState(callback: ((Boolean) -> Unit)?) {
        // Every early exit reports false but keeps data, so a later call can still use it.
        if (data == null) {
            callback?.invoke(false)
            return
        }
        val userId = MimemexUserManager.getUserId()
        if (userId.isEmpty()) {
            callback?.invoke(false)
            return
        }
        if (request == null) {
            request = MimemexApiRequest()
        }
        val familyManager = DeviceCentre.getInstance().familyManager
        // A missing current family becomes -1 and is rejected like any id not above zero.
        val familyId = familyManager.currentFamily?.familyId ?: -1L
        if (familyId <= 0) {
            callback?.invoke(false)
            return
        }
        // toLong throws if the user id is not numeric; a null model is sent as an empty string.
        request!!.checkSubWeChatTemplate(
            familyId = familyId,
            userId = userId.toLong(),
            typeId = data!!.typeId,
            model = data!!.model?:""
        ).subscribe({
            // Both the server flag and a non-empty tip are needed; data is checked again before
            // the non-null assertion below.
            val isShowTip = it.canPopFlag && !it.subTip.isNullOrEmpty() && data != null
            if(isShowTip){
                WxSubscribeUtils.goWxSubscribe(data!!, it)
            }
            //不管弹不弹窗都清除订阅信息，防止误操作继续使用
            data = null
            callback?.invoke(isShowTip)
        },{
            // Errors are only logged and reported as false.
            VAppLog.e(TAG, "checkWxSubscribeState error, ${it.message}")
            //不管弹不弹窗都清除订阅信息，防止误操作继续使用
            data = null
            callback?.invoke(false)
        })
    }
}
