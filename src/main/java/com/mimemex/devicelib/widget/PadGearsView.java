/*
 * Draws a pad-style gear selector: a rounded background split into one equal cell per gear label,
 * a vertical tick at each cell centre, and a rounded button one cell wide that carries the current
 * label. setGearsTexts sets the cell count, and onMeasure derives the cell width, the clamp limits
 * and the button centre from the measured width and currGears. Dragging moves the button with the
 * finger and picks the gear from the cell under it. Release or cancel reports the gear to the
 * listener, and a new layout snaps the button to that cell's centre. setCurrGears is ignored
 * during a drag.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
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

public class PadGearsView extends IGearsView {
    final String TAG=this.getClass().getSimpleName();
    Paint bgPaint;      //背景色
    Paint buttonPaint;  //按钮画笔
    Paint pointPaint;      //档位刻度
    Paint textPaint;       //档位文字
    String[] gearsTexts = new String[]{};
    int gears = 0;      //总档位
    int currGears = 1;   //当前档位

    /**
     * Corner radius for both the background and the button; it is fixed at 12dp in initView and
     * measuring does not change it.
     */
    float radius;  //圆角半径
    float perGearWidth;    //每个档位间隔
    float gearsButtonPointX = 0;   //档位按钮的坐标x
    float gearsButtonWidth;   //档位按钮宽度  =perGearWidth
    float leftMinX;              //最左端x坐标
    float rightMaxX;             //最右端x坐标
    float gearsPointWidth;   //档位刻度宽度
    OnGearListener onGearListener;
    boolean isMoving;
    /**
     * Length of each tick line; drawPoint centres it vertically.
     */
    private float gearsPointHeight;

    public PadGearsView(Context context) {
        super(context);
        initView(context);
    }

    public PadGearsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PadGearsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();

        // Example: width 300 with 3 gears gives cells of 100 and centres at 50, 150 and 250, so
        // leftMinX is 50, rightMaxX is 250, and currGears 2 puts the button centre at 150,
        // spanning 100 to 200.
        perGearWidth = ((float) getMeasuredWidth()) / (gears);
        // Subtracting 0.5 puts the centre in the middle of the currGears-th cell, on the tick
        // drawPoint draws for it.
        gearsButtonPointX = perGearWidth * (currGears - 0.5f);
        leftMinX = perGearWidth * 0.5f;
        rightMaxX = perGearWidth * (gears - 0.5f);
        gearsButtonWidth = perGearWidth;
        Vlog.e("TEST", "perGearWidth--->" + perGearWidth + "   gearsButtonWidth--->" + gearsButtonWidth + "   height-->" + height);
    }

    @Override
    public void setGearsTexts(String[] gearsTexts) {
        this.gearsTexts = gearsTexts;
        this.gears = gearsTexts.length;
        // Forces a new measure pass so the cell width and button position follow the new count.
        requestLayout();
    }

    public void setCurrGears(int currGears) {
        // A drag owns currGears until release, so external updates made meanwhile are dropped.
        if (isMoving) return;
        this.currGears = currGears;
        requestLayout();
    }

    public void setOnGearListener(OnGearListener onGearListener) {
        this.onGearListener = onGearListener;
    }

    protected void initView(Context context) {
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#30D5E4FF"));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        buttonPaint = new Paint();
        buttonPaint.setColor(ContextCompat.getColor(context, R.color.main_green));
        buttonPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        buttonPaint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setColor(ContextCompat.getColor(context, R.color.white_20_transparent));
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        gearsPointHeight = DisplayUtils.dp2px(context,26);
        pointPaint.setStrokeWidth(DisplayUtils.dp2px(context,6));

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        float s = context.getResources().getDimension(R.dimen.font_size_20sp);
        textPaint.setTextSize(s);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAntiAlias(true);
        radius = DisplayUtils.dp2px(getContext(),12);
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
        // The background covers the whole view with the same corner radius as the button.
        RectF rectF=new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);
    }

    /**
     * 绘制档位刻度  竖线
     *
     * @param canvas
     */
    protected void drawPoint(Canvas canvas) {
        // Centres each tick of length gearsPointHeight vertically in the view.
        float startY = (getHeight() - gearsPointHeight) / 2f;
        float stopY = startY + gearsPointHeight;
        for (int i = 0; i < gears; i++) {
            // Tick i sits at the centre of cell i, the same x that onMeasure gives the button for
            // gear i + 1.
            float x = (i + 0.5f) * perGearWidth;
            canvas.drawLine(x, startY, x, stopY, pointPaint);
        }
    }

    /**
     * 绘制档位按钮
     *
     * @param canvas
     */
    protected void drawGear(Canvas canvas) {
        // No button or label for a gear below 1; this also keeps the label index below from going
        // negative.
        if (currGears < 1) return;
        VLog.d(TAG,"gearsButtonPointX-->"+gearsButtonPointX + "   leftMinX-->"+leftMinX);
        // Clamps the drag position so the button stays between the first and last cell centres.
        if (gearsButtonPointX < leftMinX) {
            gearsButtonPointX = leftMinX;
        } else if (gearsButtonPointX > rightMaxX) {
            gearsButtonPointX = rightMaxX;
        }
        float x = gearsButtonPointX - gearsButtonWidth / 2;
        // The button is a full-height rectangle one cell wide; a rounded rectangle stays within
        // its bounds, so no cap correction is needed here.
        RectF rectF = new RectF(x, 0, x + gearsButtonWidth, getHeight());
        canvas.drawRoundRect(rectF, radius, radius, buttonPaint);//圆角
        //绘制文字在按钮中间
        String text = gearsTexts[currGears - 1];
        Rect bound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bound);
        // Baseline at (height + text height) / 2 roughly centres the label vertically in the
        // button.
        canvas.drawText(text, gearsButtonPointX - bound.width() / 2f, (getHeight() + bound.height()) / 2f, textPaint);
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
                // The gear is the cell under the finger: x = 230 gives 230 / 100 = 2.3, truncated
                // to 2, plus 1 is gear 3; positions left of the view give 0 or less and are
                // clamped to 1.
                currGears = (int) ((gearsButtonPointX ) / perGearWidth) + 1;
                if (currGears > gears) {
                    currGears = gears;
                } else if (currGears < 1) {
                    currGears = 1;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is treated like release: the listener gets the gear reached so far, and
                // requestLayout reruns onMeasure to snap the button onto that gear's cell.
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
