/*
 * An immutable holder whose generated equality compares all six fields, including the messageTip
 * list.
 */
package com.mimemex.lib_base_mimemex.bean

data class SubWeChatTemplateBean(
    val subStatus:Int,
    val canPopFlag:Boolean,
    val subTip:String,
    val messageTip:List<String>,
    val imgTip:String,
    val page:String
)
