/*
 * Keeps one PushSetInfo as JSON under a single key of the push_setting preferences file. Each read
 * parses a new object, so changing it has no effect until savePushSetInfo writes the whole object
 * back.
 */
package com.mimemex.push.manager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.push.message.PushSetInfo

/**
 * 推送设置的本地存取（SharedPreferences，JSON）
 */
object PushSetManager {

    private const val TAG = "PushSetManager"
    private const val SP_NAME = "push_setting"
    private const val KEY_PUSH_SET_INFO = "push_set_info"

    /**
     * 读取推送设置；未保存过或解析失败时返回默认设置
     */
    @JvmStatic
    fun getPushSetInfo(): PushSetInfo {
        val json = SPUtils.getInstance(SP_NAME).getString(KEY_PUSH_SET_INFO, "")
        if (json.isNullOrEmpty()) {
            return PushSetInfo()
        }
        return try {
            // Gson returns null for a stored JSON null, so the elvis operator keeps the result
            // non-null.
            GsonUtils.fromJson(json, PushSetInfo::class.java) ?: PushSetInfo()
        } catch (e: Exception) {
            VAppLog.e(TAG, "getPushSetInfo error, ${e.message}")
            PushSetInfo()
        }
    }

    /**
     * Kotlin 调用方的属性写法，与 getPushSetInfo() 相同
     */
    val pushSetInfo: PushSetInfo
        @JvmName("pushSetInfo") get() = getPushSetInfo()

    @JvmStatic
    fun savePushSetInfo(pushSetInfo: PushSetInfo) {
        SPUtils.getInstance(SP_NAME).put(KEY_PUSH_SET_INFO, GsonUtils.toJson(pushSetInfo))
    }
}
