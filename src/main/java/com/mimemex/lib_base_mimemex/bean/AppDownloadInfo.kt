/*
 * Immutable download record for an app package; desc and remindUpgrade may be null.
 */
package com.mimemex.lib_base_mimemex.bean

data class AppDownloadInfo(
    val pkgName: String,
    val version: String,
    val desc: String?,
    val url: String,
    val md5: String,
    val remindUpgrade: Boolean?
)
