/*
 * Saves a bitmap into the system image store under a title built from the current time in
 * milliseconds, and reports success as a boolean.
 */
package com.mimemex.linkvisual_lib.utils

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore

/**
 * Saves snapshots to the system gallery.
 */
object PhotoUtils {
    private const val TAG = "PhotoUtils"

    @JvmStatic
    fun saveBitmap2Gallery(context: Context, bitmap: Bitmap): Boolean {
        return try {
            // insertImage returns null when it fails. That null and any thrown exception both give
            // false, and the exception is logged.
            val uri = MediaStore.Images.Media.insertImage(
                context.contentResolver, bitmap, "snapshot_" + System.currentTimeMillis(), null
            )
            uri != null
        } catch (e: Exception) {
            LinkVisualLog.e(TAG, e.message)
            false
        }
    }
}
