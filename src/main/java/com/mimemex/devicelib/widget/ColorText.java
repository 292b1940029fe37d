package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn over its parent's progress bar: the part of the text over the filled part of the
 * bar is drawn in the covered colour (white), the rest in the normal text colour.
 */
public class ColorText extends AppCompatTextView {

    private float mParentProgress = 0f;
    private boolean mUseParentPadding = false;
    private int mCoveredColor = Color.WHITE;

    public ColorText(Context context) {
        super(context);
    }

    public ColorText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text and the parent's progress (0..1) measured over the parent's whole width.
     */
    public void setTextParentProgress(CharSequence text, float progress) {
        mUseParentPadding = false;
        mParentProgress = clamp(progress);
        setText(text);
        invalidate();
    }

    /**
     * Same as setTextParentProgress, but the progress runs over the parent's width inside its
     * padding, as a progress bar laid out in that padding does.
     */
    public void setTextParentProgress2(CharSequence text, float progress) {
        mUseParentPadding = true;
        mParentProgress = clamp(progress);
        setText(text);
        invalidate();
    }

    private static float clamp(float progress) {
        return Math.max(0f, Math.min(1f, progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!(getParent() instanceof View) || mParentProgress <= 0f) {
            super.onDraw(canvas);
            return;
        }
        View parent = (View) getParent();
        float start = mUseParentPadding ? parent.getPaddingLeft() : 0f;
        float width = parent.getWidth() - (mUseParentPadding ? parent.getPaddingLeft() + parent.getPaddingRight() : 0);
        // The fill's right edge in this view's coordinates.
        float split = start + width * mParentProgress - getLeft();

        canvas.save();
        canvas.clipRect(split, 0, getWidth(), getHeight());
        super.onDraw(canvas);
        canvas.restore();

        // The covered part: the text drawn into a layer, then recoloured in place.
        int layer = canvas.saveLayer(0, 0, Math.max(0f, Math.min(split, getWidth())), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawColor(mCoveredColor, PorterDuff.Mode.SRC_IN);
        canvas.restoreToCount(layer);
    }
}
