/*
 * Draws a horizontal scroll indicator: a rounded background track filling the view, with a fixed
 * 20dp rounded thumb drawn over it at a pixel offset. The caller first sets the total scrollable
 * width, then feeds scroll positions to setCurrentValue. That method maps each position onto the
 * thumb's travel range and triggers a redraw. onDraw reads only the resulting offset.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;

/**
 * 排序之后的滑动条
 */
public class SortHorizontalScrollBar extends View {

    private Paint paintBackground, paintScrollBar;

    /**
     * Thumb travel range in pixels (40dp minus the 20dp thumb width). Only the two-argument
     * constructor sets it, so with the other constructors it stays 0 and setCurrentValue returns
     * early.
     */
    private int canScrollWidth = 0;
    /**
     * Thumb's left edge in pixels, as last computed by setCurrentValue.
     */
    private int currentValue = 0;

    public SortHorizontalScrollBar(Context context) {
        super(context);
        initPaints();
    }

    public SortHorizontalScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

        //可滑动范围
        canScrollWidth = DisplayUtils.dip2px(context, 40) - DisplayUtils.dip2px(context, 20);
    }

    public SortHorizontalScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public SortHorizontalScrollBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        //背景颜色
        paintBackground = new Paint();
        paintBackground.setStyle(Paint.Style.FILL); //充满
        paintBackground.setColor(Color.parseColor("#FFEBEEEF"));
        paintBackground.setAntiAlias(true); // 抗锯齿

        //滚动颜色
        paintScrollBar = new Paint();
        paintScrollBar.setStyle(Paint.Style.FILL); //充满
        paintScrollBar.setColor(Color.parseColor("#FF28BECA"));
        paintScrollBar.setAntiAlias(true); // 抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //外部
        RectF outRectf = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(outRectf, DisplayUtils.dip2px(getContext(), 2), DisplayUtils.dip2px(getContext(), 2), paintBackground);

        //内部滚动条
        RectF inRectf = new RectF(currentValue, 0, DisplayUtils.dip2px(getContext(), 20) + currentValue, getHeight());
        canvas.drawRoundRect(inRectf, DisplayUtils.dip2px(getContext(), 2), DisplayUtils.dip2px(getContext(), 2), paintScrollBar);
    }

    /**
     * Full scroll extent of the content being tracked. It stays 0 until set, and while it is 0
     * positions are ignored.
     */
    private int totalScrollWidth = 0;

    public void setTotalScrollWidth(int totalScrollWidth) {
        this.totalScrollWidth = totalScrollWidth;
    }

    public void setCurrentValue(int value) {
        if (totalScrollWidth == 0)
            return;
        if (canScrollWidth == 0)
            return;
        //x/总长度 = X/可滑动距离
        currentValue = (int) (canScrollWidth * ((float) value / (float) totalScrollWidth));
        // Uses postInvalidate instead of invalidate, so positions may be pushed from any thread.
        postInvalidate();
    }

}
