/*
 * Maps a permission result to one Boolean: true only when every requested permission was granted,
 * and false on a partial grant or a denial.
 */
package com.mimemex.confignetwork.util

import com.mimemex.base.core.CommonCallback
import com.mimemex.base.utils.OnPerCallback

class PermissionCallback(private val callback: CommonCallback<Boolean>?) : OnPerCallback {
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        callback?.onNext(all)
    }

    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        callback?.onNext(false)
    }
}
