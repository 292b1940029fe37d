/*
 * Declares a lookup that turns an access token into a user id, delivered through a callback.
 */
package com.mimemex.iot.config.international

/**
 * 配网入网相关数据源
 */
interface IConfigDataProvider {
    fun getUserId(token:String,callback: (String) -> Unit)
}
