/*
 * Draws a span's text inside a rounded rectangle, either filled with a background color or
 * outlined, at the span's own font size. getSize measures the text with a copy of the line's paint
 * set to fontSize, adds the margin on both sides and stores the width in mSize. draw then uses
 * that stored width for the rectangle and centres the text in it, so getSize has to run before
 * draw.
 */
package com.mimemex.baselib.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    /**
     * Any mStyle other than STYLE_STROKE is drawn filled.
     */
    public final static int STYLE_FILL = 0;
    public final static int STYLE_STROKE = 1;
    private int fontSize;
    private int bgColor;//背景颜色
    private int textColor;//字体颜色
    private int radius;//角弧度
    private int margin;//间距
    /**
     * Width cached by getSize for use in draw; it is zero until getSize runs and is shared by
     * every placement of this span instance.
     */
    private int mSize;
    private int mStyle = STYLE_FILL;


    public RoundBackgroundColorSpan(int fontSize, int margin, int radius, int textColor, int bgColor) {
        this(fontSize, margin, radius, textColor, bgColor, STYLE_FILL);
    }

    public RoundBackgroundColorSpan(int fontSize, int margin, int radius, int textColor, int bgColor,int mStyle) {
        this.fontSize = fontSize;
        this.margin = margin;
        this.radius = radius;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.mStyle = mStyle;
    }


    /**
     * fm is left unchanged, so line height still comes from the surrounding text, not from
     * fontSize. Example: a measured width of 80.6 and margin 10 give (int) 80.6 + 20 = 100.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        TextPaint mPaint = getCustomTextPaint(paint);
        float textWidth = mPaint.measureText(text, start, end);
        mSize = (int) textWidth + margin * 2;
        return mSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint mPaint = getCustomTextPaint(paint);
        // Vertical extent comes from the line paint's ascent and descent around baseline y, while
        // the width comes from mSize, which was measured at fontSize.
        RectF rect = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());
        if(mStyle == STYLE_STROKE){
            // In outline mode the border takes textColor, and bgColor is not used.
            paint.setColor(textColor);
            paint.setStyle(Paint.Style.STROKE);
        }  else {
            paint.setColor(bgColor);
            paint.setStyle(Paint.Style.FILL);
        }

        canvas.drawRoundRect(rect, radius, radius, paint);
        mPaint.setAntiAlias(true);
        mPaint.setColor(textColor);
        int textWidth = (int) mPaint.measureText(text, start, end);
        // Centres by the text's own width: mSize 100 and width 80 give an offset of 10, which
        // equals margin when this measure matches the one in getSize.
        int drawX = (int) ((rect.right - rect.left - textWidth) / 2.0f);
        canvas.drawText(text, start, end, x + drawX, y, mPaint);
    }

    /**
     * Works on a copy, so setting the text size leaves the caller's paint as it was.
     */
    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint paint = new TextPaint(srcPaint);
        paint.setTextSize(fontSize);
        return paint;
    }

}
