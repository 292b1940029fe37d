/*
 * Replaces the blur view's drawing so the blurred bitmap is painted as a circle spanning the
 * view's width, and the overlay colour as a rounded shape with corner radii of half the width and
 * half the height. The bitmap is applied through a shader scaled from bitmap size to view size,
 * not drawn with source and destination rectangles.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mmin18.widget.RealtimeBlurView;

public class RoundRealtimeBlurView extends RealtimeBlurView {

    /**
     * Rectangles reused across draws; only right and bottom are ever set, so left and top stay 0.
     */
    private Rect mRectSrc = new Rect(), mRectDst = new Rect();
    private Paint mPaint = new Paint();


    public RoundRealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        if (blurredBitmap != null) {

            mRectSrc.right = blurredBitmap.getWidth();
            mRectSrc.bottom = blurredBitmap.getHeight();
            mRectDst.right = getWidth();
            mRectDst.bottom = getHeight();
            // reset clears the earlier shader and colour, because one paint serves both the circle
            // and the overlay.
            mPaint.reset();
            mPaint.setAntiAlias(true);
            BitmapShader bitmapShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Example: a 50 x 50 blurred bitmap in a 200 x 200 view scales by 4 on both axes, and
            // the circle is centred at (100, 100) with radius 100.
            float scaleX = mRectDst.width() / (float) blurredBitmap.getWidth();
            float scaleY = mRectDst.height() / (float) blurredBitmap.getHeight();
            matrix.postScale(scaleX, scaleY);
            bitmapShader.setLocalMatrix(matrix);
            mPaint.setShader(bitmapShader);
            canvas.drawCircle(mRectDst.width() / 2f, mRectDst.height() / 2f, mRectDst.width() / 2f, mPaint);
        }
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(overlayColor);
        // The overlay uses mRectDst as last sized in the branch above; corner radii of half each
        // dimension turn it into an oval, which is a circle for a square view.
        canvas.drawRoundRect(mRectDst.left, mRectDst.top, mRectDst.right, mRectDst.bottom, getWidth() / 2f, getHeight() / 2f, mPaint);

    }
}
