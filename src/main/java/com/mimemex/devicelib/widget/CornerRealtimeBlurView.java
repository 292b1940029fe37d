/*
 * Draws the blurred snapshot stretched over the whole view, then paints the overlay colour on top
 * through a path rounded by 20dp at the two top corners only.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.github.mmin18.widget.RealtimeBlurView;
import com.lanvirel.common.utils.DisplayUtils;

public class CornerRealtimeBlurView extends RealtimeBlurView {
    public CornerRealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Rect mRectSrc = new Rect();
    private Rect mRectDst = new Rect();
    private Paint mPaint = new Paint();
    private float radius = DisplayUtils.dip2px(getContext(), 20f);

    @Override
    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        if (blurredBitmap != null) {
            // left and top of both rects stay 0; only right and bottom are set, mapping the full
            // bitmap onto the full view.
            mRectSrc.right = blurredBitmap.getWidth();
            mRectSrc.bottom = blurredBitmap.getHeight();

            mRectDst.right = getWidth();
            mRectDst.bottom = getHeight();

            canvas.drawBitmap(blurredBitmap, mRectSrc, mRectDst, null);
        }
        mPaint.setColor(overlayColor);
        // Overlay with rounded top corners only
        Path clipPath = new Path();
        clipPath.addRoundRect(mRectDst.left, mRectDst.top, mRectDst.right, mRectDst.bottom,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CCW);
        canvas.drawPath(clipPath, mPaint);
    }
}
