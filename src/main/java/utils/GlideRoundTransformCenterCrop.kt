/*
 * Glide transformation that first center-crops the image to the target size through CenterCrop,
 * then redraws the result with each corner rounded by its own radius. Radii are given in dp and
 * converted to pixels once, in the constructor. equals, hashCode and updateDiskCacheKey let Glide
 * tell instances apart in its memory and disk caches.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import java.security.MessageDigest

class GlideRoundTransformCenterCrop(
    context: Context,
    leftTop: Float = 0f,
    rightTop: Float = 0f,
    rightBottom: Float = 0f,
    leftBottom: Float = 0f

) : CenterCrop() {
    /**
     * The cache key string holds the dp values as passed, in the order left-top, right-top,
     * left-bottom, right-bottom; ID_BYTES is that string encoded with Glide's key charset.
     */
    private val ID =
        "com.example.kotlindiary.RoundCornerCenterCrop$leftTop$rightTop$leftBottom$rightBottom"
    val leftTop: Float = context.dip2px(leftTop).toFloat()
    val rightTop: Float = context.dip2px(rightTop).toFloat()
    val leftBottom: Float = context.dip2px(leftBottom).toFloat()
    val rightBottom: Float = context.dip2px(rightBottom).toFloat()
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    /**
     * Rounds dp times screen density to the nearest pixel: with density 2.75, 8 dp gives 22 + 0.5
     * = 22.5, which truncates to 22.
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
        val transform = super.transform(pool, toTransform, outWidth, outHeight)
        return roundCrop(pool, transform)
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        // The output comes from the pool at the cropped size, and setHasAlpha lets the corners
        // that are never drawn stay transparent.
        val result: Bitmap = pool[width, height, Bitmap.Config.ARGB_8888]
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val paint = Paint()
        paint.isAntiAlias = true
        // The shader paints source pixels only where the path is filled, so everything outside the
        // rounded rectangle stays empty.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rectF = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())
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
        // addRoundRect reads the eight values as x/y pairs per corner. Equal pairs give circular
        // corners, and a zero radius leaves a square corner.
        path.addRoundRect(rectF, rids, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return result
    }
    override fun equals(other: Any?): Boolean =
        other is GlideRoundTransformCenterCrop && leftTop == other.leftTop && rightTop == other.rightTop && leftBottom == other.leftBottom && rightBottom == other.rightBottom

    override fun hashCode(): Int =
        ID.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
