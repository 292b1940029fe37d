/*
 * Pairs a typeId with an optional model that defaults to an empty string.
 */
package com.mimemex.lib_base_mimemex.bean

data class SubWeChatParamBean(
    val typeId:Long,
    val model:String? = ""
)
