/*
 * Draws connector lines from two-point arrays, with a marker bitmap centred on each endpoint that
 * does not sit on the left or right edge, plus optional "new" badges near anchor points. The
 * anchor overload of setPoints precomputes each badge's top-left so it is centred 5dp above its
 * anchor, and onDraw switches to the second badge below the anchor when that top-left would be
 * above the view.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.devicelib.R;

import java.util.List;

public class DeviceLineView extends View {
    private List<PointF[]> points;
    private PointF[] newPoints;
    private Paint linePaint;
    private Bitmap bmpPoint;
    private Bitmap bmpNew, bmpNew2;

    public DeviceLineView(Context context) {
        super(context);
        initView();
    }

    public DeviceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeviceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setPoints(List<PointF[]> points) {
        this.points = points;
        // Clears any badges left from the anchor overload.
        this.newPoints = null;
        invalidate();
    }

    public void setPoints(List<PointF[]> points, PointF[] anchors) {
        this.points = points;
        // Both badge bitmaps are decoded once, on first use, and reused afterwards.
        if (bmpNew == null) {
            bmpNew = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_new_device);
            bmpNew2 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_new_device2);
        }
        this.newPoints = new PointF[anchors.length];
        for (int i = 0; i < anchors.length; i++) {
            // Anchor (100, 50), badge 40x30, 5dp = 15px gives top-left (80, 5).
            newPoints[i] = new PointF(anchors[i].x - bmpNew.getWidth() / 2f, anchors[i].y - DisplayUtils.dp2px(getContext(), 5f) - bmpNew.getHeight());
        }
        invalidate();
    }

    private void initView() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#62DBE4"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 0.5f));
        bmpPoint = BitmapFactory.decodeResource(getResources(), R.mipmap.line_point);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points != null && points.size() > 0) {
            for (PointF[] line : points) {
                // Entries whose length is not 2 are skipped entirely.
                if (line.length == 2) {
                    for (PointF p : line) {
                        // An endpoint with x exactly 0 or exactly the width gets no marker; the
                        // compare is exact on floats.
                        if (p.x == 0 || p.x == getWidth())continue;
                        canvas.drawBitmap(bmpPoint, p.x - bmpPoint.getWidth() / 2f, p.y - bmpPoint.getHeight() / 2f, linePaint);
                    }
                    canvas.drawLine(line[0].x, line[0].y, line[1].x, line[1].y, linePaint);
                }
            }
        }

        if (newPoints != null) {
            // When flipped, the added 2*5dp plus badge height puts the badge's top 5dp below the
            // anchor: anchor y 10, height 30, 5dp = 15 gives p.y -35, drawn at 25.
            for (PointF p : newPoints) {
                // Badge would go above the top edge, so draw the flipped one below the point
                if (p.y < 0)
                    canvas.drawBitmap(bmpNew2, p.x, p.y + DisplayUtils.dp2px(getContext(), 5f) * 2 + bmpNew.getHeight(), linePaint);
                else
                    canvas.drawBitmap(bmpNew, p.x, p.y, linePaint);
            }
        }

    }
}
