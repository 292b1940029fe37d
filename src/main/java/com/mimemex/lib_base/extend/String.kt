/*
 * Maps null or empty strings to null and passes others through unchanged.
 */
package com.mimemex.lib_base.extend

/**
 * 去除空字符串 返回非空内容
 */
fun String?.checkEmpty(): String? {
    return if (this.isNullOrEmpty()) null else this;
}
