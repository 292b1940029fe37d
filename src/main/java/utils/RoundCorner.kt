/*
 * Glide BitmapTransformation that redraws the incoming bitmap at its own size with each corner
 * rounded by its own radius, given in dp and converted to pixels in the constructor. It does not
 * use outWidth or outHeight, so no cropping or scaling happens here. equals, hashCode and
 * updateDiskCacheKey tie cache entries to the radii.
 */
package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class RoundCorner(
    context: Context,
    leftTop: Float = 0f,
    rightTop: Float = 0f,
    rightBottom: Float = 0f,
    leftBottom: Float = 0f

) : BitmapTransformation() {
    /**
     * The cache key string holds the dp values as passed, in the order left-top, right-top,
     * left-bottom, right-bottom; it feeds both hashCode and the disk cache key.
     */
    private val ID =
        "com.example.kotlindiary.RoundCorner$leftTop$rightTop$leftBottom$rightBottom"
    val leftTop: Float = context.dip2px(leftTop).toFloat()
    val rightTop: Float = context.dip2px(rightTop).toFloat()
    val leftBottom: Float = context.dip2px(leftBottom).toFloat()
    val rightBottom: Float = context.dip2px(rightBottom).toFloat()
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    /**
     * Pixel size is dp times density, rounded half up: 4 dp at density 3 gives 12 + 0.5 = 12.5,
     * which truncates to 12.
     */
    fun Context.dip2px(dp: Float): Int {
        val scale = this.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The pooled ARGB_8888 bitmap has alpha enabled, so the area outside the rounded path,
        // which is never drawn, can stay transparent.
        val bitmap: Bitmap = pool[width, height, Bitmap.Config.ARGB_8888]
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
        }
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // x/y radius pairs, clockwise from the top-left corner
        val rids = FloatArray(8)
        rids[0] = leftTop.toFloat()
        rids[1] = leftTop.toFloat()
        rids[2] = rightTop.toFloat()
        rids[3] = rightTop.toFloat()
        rids[4] = rightBottom.toFloat()
        rids[5] = rightBottom.toFloat()
        rids[6] = leftBottom.toFloat()
        rids[7] = leftBottom.toFloat()
        val path = Path()
        // Corner radii go in as x/y pairs clockwise from the top-left corner; a zero radius keeps
        // that corner square.
        path.addRoundRect(rectF, rids, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return bitmap
    }


    /**
     * Two instances are equal when all four pixel radii match, so Glide can reuse cached results
     * across instances.
     */
    override fun equals(other: Any?): Boolean =
        other is RoundCorner && leftTop == other.leftTop && rightTop == other.rightTop && leftBottom == other.leftBottom && rightBottom == other.rightBottom

    override fun hashCode(): Int =
        ID.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
