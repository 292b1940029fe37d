package com.mimemex.lib_base.extend

import android.view.View

/**
 * 启用状态 - 设置透明度
 * @param enable 启用状态
 * @param alpha 透明度
 */
fun View?.enableToAlpha(enable: Boolean, alpha: Float): View? {
    // Alpha is applied as given whatever enable is. A null receiver is returned unchanged.
    this?.run {
        isEnabled = enable
        this.alpha = alpha
    }
    return this
}
