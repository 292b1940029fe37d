/*
 * Splits a URI's query on & and then on = into a map; a repeated key keeps its last value.
 */
package com.mimemex.lib_base.util

import com.blankj.utilcode.util.UriUtils

object UriParseUtils {
    fun parseTheGetParams(uri: String): MutableMap<String,String> {
        val params: MutableMap<String,String> = mutableMapOf()
        val query = UriUtils.res2Uri(uri).query
        if (query == null || query.isEmpty()) return params
        val items = query.split("&")  //以&符号截取字符串
        items.forEach {
            val keyValue = it.split("=")
            // A key without = maps to an empty string, and anything after a second = is dropped,
            // e.g. "a&b=1=2" gives {a="", b="1"}.
            params[keyValue[0]] = keyValue.getOrElse(1) { "" }
        }
        return params
    }
}
