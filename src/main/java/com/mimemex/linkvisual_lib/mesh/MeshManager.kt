package com.mimemex.linkvisual_lib.mesh

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.mimemex.linkvisual_lib.utils.LinkVisualLog

/**
 * Entry of camera network configuration by QR code: draws the QR code the camera scans, and holds
 * the AliMeshManager that then discovers and binds the camera.
 */
class MeshManager private constructor() {

    companion object {
        private const val TAG = "MeshManager"

        @Volatile
        private var instance: MeshManager? = null

        @JvmStatic
        fun getInstance(): MeshManager {
            return instance ?: synchronized(MeshManager::class.java) {
                instance ?: MeshManager().also { instance = it }
            }
        }
    }

    val aliManager = AliMeshManager()

    /**
     * The QR code of content, width x height pixels, black on white; null when it cannot be encoded.
     */
    fun showQrcode(content: String, width: Int, height: Int): Bitmap? {
        if (content.isEmpty() || width <= 0 || height <= 0) return null
        return try {
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            LinkVisualLog.e(TAG, e.message)
            null
        }
    }
}
