/*
 * Single-method callback that hands back an untyped, possibly null result.
 */
package com.mimemex.lib_base_mimemex.callback

interface BaseCallBack {
    fun onCall(any : Any?)
}
