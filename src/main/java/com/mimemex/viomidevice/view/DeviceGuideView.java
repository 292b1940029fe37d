/*
 * Dims the whole view except for a rounded cutout around a caller-given rectangle, outlines that
 * cutout with a white dashed border, and draws a tip image below it. setRect must run before
 * anything appears: it stores the rectangle, builds the cutout path and decodes the bitmap, then
 * requests a redraw, and onDraw returns early while no rectangle is set.
 */
package com.mimemex.viomidevice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.viomidevice.R;

public class DeviceGuideView extends View {
    RectF rectF;
    Bitmap bmpTip;
    Path clipPath;
    Paint dashPath;
    Paint bmpPaint;
    /**
     * Overlay color, painted only outside clipPath.
     */
    int bgColor;

    public DeviceGuideView(Context context) {
        super(context);
        initView();
    }

    public DeviceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeviceGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        bgColor = ContextCompat.getColor(getContext(), R.color.black_70_transparent);
        dashPath = new Paint();
        dashPath.setColor(ContextCompat.getColor(getContext(), R.color.white));
        dashPath.setStrokeWidth(DisplayUtils.dp2px(getContext(), 2));
        dashPath.setStyle(Paint.Style.STROKE);
        dashPath.setAntiAlias(true);
        // Dash pattern alternates 10dp drawn segments with 3dp gaps, starting at phase 0.
        dashPath.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dp2px(getContext(), 10), DisplayUtils.dp2px(getContext(), 3)}, 0));
        bmpPaint = new Paint();
        bmpPaint.setAntiAlias(true);

    }


    /**
     * rectF is in this view's coordinates; the drawable id is decoded again on every call.
     */
    public void setRect(RectF rectF, int drawable) {
        this.rectF = rectF;
        this.clipPath = new Path();
        int radius = DisplayUtils.dp2px(getContext(), 5);
        int spacing = DisplayUtils.dp2px(getContext(), 2);
        // The cutout extends 2dp past the rectangle on each side; at a density of 2, a rect of
        // (100,100,200,150) gives a path from (96,96) to (204,154).
        clipPath.addRoundRect(rectF.left - spacing, rectF.top - spacing, rectF.right + spacing, rectF.bottom + spacing, radius, radius, Path.Direction.CW);
        bmpTip = BitmapFactory.decodeResource(getResources(), drawable);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectF == null) {
            return;
        }
        // DIFFERENCE excludes the inside of the path from every later draw, so drawColor darkens
        // only the surroundings. The 2dp border stroke is centred 4dp out, so it covers 3dp to 5dp
        // from the rectangle and sits fully outside the 2dp cutout.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawColor(bgColor);
        int spacing = DisplayUtils.dp2px(getContext(), 4);
        int radius = DisplayUtils.dp2px(getContext(), 5);
        canvas.drawRoundRect(rectF.left - spacing, rectF.top - spacing, rectF.right + spacing, rectF.bottom + spacing, radius, radius, dashPath);
        // The tip is placed 30dp from the left edge and 8dp (twice spacing) below the rectangle's
        // bottom.
        canvas.drawBitmap(bmpTip, DisplayUtils.dip2px(getContext(), 30), rectF.bottom + 2 * spacing, bmpPaint);
    }

}
