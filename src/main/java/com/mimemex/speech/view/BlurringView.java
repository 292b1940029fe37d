package com.mimemex.speech.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frosted panel behind the fridge-face chat dialog: draws a translucent white overlay over
 * whatever lies beneath it.
 */
public class BlurringView extends View {

    private int mOverlayColor = Color.argb(0xCC, 0xFF, 0xFF, 0xFF);

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayColor(int color) {
        mOverlayColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mOverlayColor);
    }
}
