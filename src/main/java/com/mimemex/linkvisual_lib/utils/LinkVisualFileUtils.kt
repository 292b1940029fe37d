package com.mimemex.linkvisual_lib.utils

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import com.mimemex.linkvisual_lib.Constant
import java.io.File

/**
 * Files of recordings: made under the app's external movies folder (Constant.VIDEO_PATH), and
 * registered with the system media store once finished.
 */
object LinkVisualFileUtils {
    private const val TAG = "LinkVisualFileUtils"

    /**
     * A new file named fileName in the recording folder, or null when there is no context or the
     * folder cannot be made.
     */
    @JvmStatic
    fun getSdCardFile(context: Context?, fileName: String): File? {
        context ?: return null
        val base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir
        val dir = File(base, Constant.VIDEO_PATH)
        if (!dir.exists() && !dir.mkdirs()) {
            LinkVisualLog.e(TAG, "mkdirs fail: $dir")
            return null
        }
        return File(dir, fileName)
    }

    /**
     * Adds a finished mp4 to the media store so it shows in the gallery.
     */
    @JvmStatic
    fun saveVideo2(context: Context?, file: File?): Boolean {
        if (context == null || file == null || !file.exists()) return false
        return try {
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.DATA, file.absolutePath)
                put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            }
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) != null
        } catch (e: Exception) {
            LinkVisualLog.e(TAG, e.message)
            false
        }
    }
}
