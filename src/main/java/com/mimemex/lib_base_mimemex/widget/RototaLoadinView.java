/*
 * Draws a spinning loading indicator of eight rounded bars set around the centre, each drawn in a
 * fainter shade, whose shading moves one slot per frame. onMeasure fixes a square size and derives
 * the bar size from it. onDraw draws the bars by rotating the canvas between them, advances pos
 * and schedules the next frame, so the animation runs for as long as the view keeps being redrawn.
 */
package com.mimemex.lib_base_mimemex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RototaLoadinView extends View {
    private static final String TAG = "RototaLoadinView";
    /**
     * Frame offset into color; it is incremented once per draw and read modulo MAX_COUNT.
     */
    private  int  pos  = 0;
    private int MAX_COUNT = 8;
    private int width;
    private int height;
    private int widthRect;
    private int heigheRect;
    private RectF rect;
    private Paint rectPaint;
    /**
     * One shade per bar, so its length must equal MAX_COUNT; the colour stays the same while the
     * alpha steps down from opaque to faint.
     */
    private String[] color ={
            "#FF959BA6",
            "#DD959BA6",
            "#C0959BA6",
            "#A1959BA6",
            "#82959BA6",
            "#64959BA6",
            "#46959BA6",
            "#26959BA6",
    };


    public RototaLoadinView(Context context) {
        this(context, null);
    }

    public RototaLoadinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RototaLoadinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * 初始化
     */
    private void init() {
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // With wrap_content on either axis the side is fixed at 200 px; otherwise the smaller side
        // is used, e.g. EXACTLY 300 x 240 gives 240.
        if (widthSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.AT_MOST) {
            width =200;
        }  else {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = Math.min(width, height);
        }
        // For a 240 side, each bar is 30 wide and 80 tall.
        widthRect = width /8;
        heigheRect = width /3;
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar rect is created once and updated from the current measured width on each draw.
        if(rect == null){
            rect = new RectF();
        }
        // Places the bar at the top centre, e.g. x from 105 to 135 and y from 0 to 80 for a 240
        // side.
        rect.set((width - widthRect)/2,0, (width+widthRect)/2,heigheRect);

        for(int i = 0 ; i<MAX_COUNT ; i++){
            // Bar i takes shade (i + pos) % 8, so each frame shifts every shade one bar along.
            String colorValue = color[(i+pos)%MAX_COUNT];
            rectPaint.setColor(Color.parseColor(colorValue));
            canvas.drawRoundRect(rect,10,10,rectPaint);
            // Turns 45 degrees counter-clockwise about the centre; eight turns make a full circle,
            // so the canvas ends where it started.
            canvas.rotate(-360/MAX_COUNT, width/2,width/2);
        }

        pos++;
        // Schedules the next frame 100 ms later, which keeps the animation going.
        postInvalidateDelayed(100);
    }
}
