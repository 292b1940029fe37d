// Stand-in for the RealtimeBlurView library (com.github.mmin18:realtimeblurview): the view that
// shows a blurred copy of what lies behind it under an overlay colour. Blurring the window behind
// needs RenderScript, so this stand-in passes no blurred bitmap and only the overlay is drawn by
// drawBlurredBitmap, which subclasses override as with the library.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    private int mOverlayColor = 0xAAFFFFFF;
    private final Paint mPaint = new Paint();
    private final Rect mRect = new Rect();

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayColor(int color) {
        if (mOverlayColor != color) {
            mOverlayColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBlurredBitmap(canvas, null, mOverlayColor);
    }

    /**
     * Draws the blurred bitmap (null here) stretched over the view, then the overlay colour.
     */
    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        mRect.set(0, 0, getWidth(), getHeight());
        if (blurredBitmap != null) {
            canvas.drawBitmap(blurredBitmap, null, mRect, null);
        }
        mPaint.setColor(overlayColor);
        canvas.drawRect(mRect, mPaint);
    }
}
