package com.mimemex.speech.util

import android.content.Context

/**
 * Sets android.os.SystemProperties values through reflection (the class is hidden API).
 * Failures, e.g. missing permission, are only logged.
 */
object SystemPropertiesProxy {
    private const val TAG = "SystemPropertiesProxy"

    @JvmStatic
    fun set(context: Context?, key: String, value: String) {
        try {
            val cl = context?.classLoader ?: SystemPropertiesProxy::class.java.classLoader
            val clazz = cl!!.loadClass("android.os.SystemProperties")
            clazz.getMethod("set", String::class.java, String::class.java).invoke(clazz, key, value)
        } catch (e: Throwable) {
            VLogUtil.e(TAG, "set $key failed: ${e.message}")
        }
    }
}
