/*
 * Draws a horizontal gear selector: a rounded track, one dot per gear label, and a rounded button
 * that carries the current gear's label and can be dragged between the dots. setGearsTexts sets
 * the gear count, onMeasure turns the measured size into the spacing, the clamp limits and the
 * button position, and the draw methods read those fields. While dragging, the button follows the
 * finger and currGears is recomputed from its x. On release the listener gets the gear, and a new
 * layout snaps the button back onto that gear's dot. setCurrGears is ignored while a drag is in
 * progress.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.vlog.Vlog;

/**
 * @desc 档位
 */

public class GearsView extends IGearsView {
    final String TAG=this.getClass().getSimpleName();
    Paint bgPaint;      //背景色
    Paint buttonPaint;  //按钮画笔
    Paint pointPaint;      //档位刻度
    Paint textPaint;       //档位文字
    String[] gearsTexts = new String[]{};
    /**
     * Set to gearsTexts.length by setGearsTexts; starts at zero to match the empty array above.
     */
    int gears = 0;      //总档位
    /**
     * One-based index into gearsTexts; a value below 1 makes drawGear draw no button.
     */
    int currGears = 1;   //当前档位

    float radius;  //半径
    float perGearWidth;    //每个档位间隔
    /**
     * Centre x of the button: during a drag it follows the finger, otherwise onMeasure puts it on
     * the current gear's dot.
     */
    float gearsButtonPointX = 0;   //档位按钮的坐标x
    float gearsButtonWidth;   //档位按钮宽度
    float leftMinX;              //最左端x坐标
    float rightMaxX;             //最右端x坐标
    float gearsPointWidth;   //档位刻度宽度
    OnGearListener onGearListener;
    boolean isMoving;

    public GearsView(Context context) {
        super(context);
        initView(context);
    }

    public GearsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GearsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();

        // Stroke width equals the view height, so round-capped lines become bars as tall as the
        // view, with semicircular ends of radius height / 2 beyond each endpoint.
        if (null != bgPaint) bgPaint.setStrokeWidth(height);
        if (null != buttonPaint) buttonPaint.setStrokeWidth(height);
        radius = getMeasuredHeight() / 2f;
        // Example: width 300 and height 40 give radius 20; with 3 gears, perGearWidth = (300 + 40)
        // / 4 = 85, the dots sit at 65, 150 and 235, leftMinX is 65, rightMaxX is 235 and
        // gearsButtonWidth is 130.
        perGearWidth = (getMeasuredWidth() + radius * 2) / (gears + 1);
        // Puts the button centre on the dot of currGears, using the same formula drawPoint uses
        // for dot i + 1.
        gearsButtonPointX = perGearWidth * currGears - radius;
        leftMinX = perGearWidth - radius;
        rightMaxX = perGearWidth * gears - radius;
        gearsButtonWidth = (perGearWidth - radius) * 2;
        Vlog.e("TEST", "perGearWidth--->" + perGearWidth + "   gearsButtonWidth--->" + gearsButtonWidth + "   height-->" + height);
    }

    @Override
    public void setGearsTexts(String[] gearsTexts) {
        this.gearsTexts = gearsTexts;
        this.gears = gearsTexts.length;
        // Forces a new measure pass so the spacing and button position are recomputed for the new
        // count.
        requestLayout();
    }

    public void setCurrGears(int currGears) {
        // A drag owns currGears until release, so external updates made meanwhile are dropped, not
        // queued.
        if (isMoving) return;
        this.currGears = currGears;
        requestLayout();
    }

    public void setOnGearListener(OnGearListener onGearListener) {
        this.onGearListener = onGearListener;
    }

    protected void initView(Context context) {
        bgPaint = new Paint();
        bgPaint.setColor(ContextCompat.getColor(context, R.color.gray_f3));
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        buttonPaint = new Paint();
        buttonPaint.setColor(ContextCompat.getColor(context, R.color.green));
        buttonPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        buttonPaint.setAntiAlias(true);
        buttonPaint.setStrokeCap(Paint.Cap.ROUND);

        pointPaint = new Paint();
        pointPaint.setColor(ContextCompat.getColor(context, R.color.gray_b6));
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        // Dot diameter: the round cap on a zero-length line is drawn as a circle of this stroke
        // width.
        gearsPointWidth = DisplayUtils.dip2px(context, 6);
        pointPaint.setStrokeWidth(gearsPointWidth);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        float s = context.getResources().getDimension(R.dimen.font_size_14sp);
        textPaint.setTextSize(s);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawPoint(canvas);
        drawGear(canvas);
    }

    /**
     * 绘制背景
     *
     * @param canvas
     */
    protected void drawBg(Canvas canvas) {
        //横线
        canvas.drawLine(radius, radius, getWidth() - radius, radius, bgPaint);
    }

    /**
     * 绘制档位刻度  小圆点
     *
     * @param canvas
     */
    protected void drawPoint(Canvas canvas) {
        // Gear i + 1 sits at (i + 1) * perGearWidth - radius, the same x that onMeasure gives the
        // button for that gear.
        for (int i = 0; i < gears; i++) {
            float x = (i + 1) * perGearWidth - radius;
            canvas.drawPoint(x, radius, pointPaint);
        }
    }

    /**
     * 绘制档位按钮
     *
     * @param canvas
     */
    protected void drawGear(Canvas canvas) {
        // No button or label for a gear below 1; this also keeps the gearsTexts index below from
        // going negative.
        if (currGears < 1) return;

        // Clamps the drag position so the button stays between the first and last dot.
        if (gearsButtonPointX < leftMinX) {
            gearsButtonPointX = leftMinX;
        } else if (gearsButtonPointX > rightMaxX) {
            gearsButtonPointX = rightMaxX;
        }
        // The line is shortened by radius at each end because the round caps add radius on both
        // sides; with the example numbers, centre 150 gives a line from 105 to 195 whose caps fill
        // 85 to 215, exactly the 130 of gearsButtonWidth.
        float x = gearsButtonPointX - gearsButtonWidth / 2 + radius;
        canvas.drawLine(x, radius, x + gearsButtonWidth - 2 * radius, radius, buttonPaint);//圆角
        //绘制文字在按钮中间
        String text = gearsTexts[currGears-1];
        Rect bound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bound);
        // Centres the label horizontally on the button, and puts the baseline half the text height
        // below the track's centre line to roughly centre it vertically.
        canvas.drawText(text, gearsButtonPointX - bound.width() / 2f, radius + bound.height() / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            isMoving = false;
            return false;
        }

        VLog.d(TAG,"event.getAction()==>" + event.getAction());

        // Requested for every event, so ancestors cannot take over the gesture while this view
        // handles it.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //判断是否在按钮范围内
                if (gearsButtonPointX - gearsButtonWidth / 2 > event.getX()
                        || gearsButtonPointX + gearsButtonWidth / 2 < event.getX()) {
                    // Returning false on a down outside the button means this view gets no further
                    // events of that gesture.
                    return false;
                }
                isMoving = true;
                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                gearsButtonPointX = event.getX();
                // Example with the numbers above: x = 200 gives (200 - 20) / 85 = 2.1, truncated
                // to 2, plus 1 is gear 3; x = 100 gives gear 1.
                currGears = (int) ((gearsButtonPointX - radius) / perGearWidth) + 1;
                if (currGears > gears) {
                    currGears = gears;
                } else if (currGears < 1) {
                    currGears = 1;
                }
                // Only redraws; the button stays at the finger position until release.
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is treated like release: the listener still gets the gear reached so far,
                // and requestLayout reruns onMeasure, which moves the button from the finger
                // position back onto that gear's dot.
                isMoving = false;
                if (onGearListener != null) {
                    onGearListener.onGearChoose(currGears);
                }
                requestLayout();
                break;
        }
        return true;
    }

}
