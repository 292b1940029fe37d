/*
 * Checks debug mode by reaching common.GlobalParams through reflection. getInstance builds a fresh
 * object through its private no-argument constructor, and isDebug returns true only when both the
 * static HTTP_DEBUG field and the instance's isHttpDebug result are true. It never returns null.
 */
package com.mimemex.commonviomi.util

object GlobalParamsUtils {
    //是否为Debug模式
    fun isDebug(): Boolean? {
        val instance = com.mimemex.commonviomi.util.GlobalParamsUtils.getInstance()
        // getBoolean(null) reads the field without an instance, which only works because
        // HTTP_DEBUG is static.
        var httpDebug = instance.javaClass.getDeclaredField("HTTP_DEBUG").getBoolean(null)
        var httpDebugFromSPCache =
            instance.javaClass.getMethod("isHttpDebug")?.invoke(instance) as Boolean
        return if (httpDebug && httpDebugFromSPCache) {
            true
        } else {
            false
        }
    }

    fun getInstance(): Any {
        var clazz = Class.forName("common.GlobalParams")
        var constructor = clazz.getDeclaredConstructor()
        constructor.apply { isAccessible = true }
        var newInstance = constructor.newInstance()
        return newInstance
    }
}
