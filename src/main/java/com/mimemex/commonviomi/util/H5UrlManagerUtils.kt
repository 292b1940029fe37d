/*
 * Passes a URL to getCommonUrl on manager.H5UrlManager, which is reached through reflection. Each
 * call builds a new instance through its no-argument constructor. A missing class or method throws
 * instead of giving a fallback.
 */
package com.mimemex.commonviomi.util

object H5UrlManagerUtils {
    fun getCommonUrl(url: String): String {
        val instance = getInstance()
        var getCommonUrl = instance.javaClass.getMethod("getCommonUrl",String::class.java)
        var invoke = getCommonUrl?.invoke(instance,url)
        return invoke as String
    }

    fun getInstance(): Any {
        var clazz = Class.forName("manager.H5UrlManager")
        var constructor = clazz.getDeclaredConstructor()
        constructor.apply { isAccessible = true }
        var newInstance = constructor.newInstance()
        return newInstance
    }
}
