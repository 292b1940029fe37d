/*
 * On a network error, prints the stack trace and shows a long retry toast on the given activity.
 */
package com.mimemex.confignetwork.util

import android.app.Activity
import android.widget.Toast

internal class NetworkErrorToast(
    private val context: Activity
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Toast.makeText(context, "网络异常请重试", Toast.LENGTH_LONG).show()
    }
}
