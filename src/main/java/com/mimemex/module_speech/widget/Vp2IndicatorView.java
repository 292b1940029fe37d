/*
 * Draws a row of dot indicators for a ViewPager2, with one filled circle per page and the current
 * page in the selected paint. attachToViewPager2 reads the page count and current page, then
 * registers a callback that updates the selected index and redraws. onMeasure sizes the view to
 * fit the dots exactly, and onDraw lays them out left to right. With one page or fewer the view
 * hides itself.
 */
package com.mimemex.module_speech.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class Vp2IndicatorView extends View {

    private ColorStateList mColorSelected;
    private ColorStateList mColorUnSelected;

    private int circleCircleRadius = 0;  //圆点的半径
    private int mIndicatorItemCount = 0;
    /**
     * Set in onMeasure and used by onDraw to center the dots vertically.
     */
    private int mIndicatorItemHeight;
    private int mIndicatorItemDistance;

    private int mCurrentSelectedPosition = 0;

    private Paint mSelectedPaint;
    private Paint mUnSelectedPaint;

    public Vp2IndicatorView(Context context) {
        this(context, null);
    }

    public Vp2IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Vp2IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Both color lists are still null here, so the unselected paint gets gray and the selected
        // paint gets red.
        intPaint();
        // The item count is 0 at this point, so the view starts GONE until attachToViewPager2
        // finds more than one page.
        verifyItemCount();
    }

    private void init() {
        circleCircleRadius = dip2px(2.5f);
        mIndicatorItemDistance = dip2px(9f); //两个点之间的距离
    }

    private void intPaint() {
        mUnSelectedPaint = new Paint();
        mUnSelectedPaint.setStyle(Paint.Style.FILL);
        mUnSelectedPaint.setAntiAlias(true);
        mUnSelectedPaint.setColor(mColorUnSelected == null ? Color.GRAY : mColorUnSelected.getDefaultColor());

        mSelectedPaint = new Paint();
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(mColorSelected == null ? Color.RED : mColorSelected.getDefaultColor());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int measureWidth, measureHeight;
        // Dot diameters plus the gaps between them, e.g. radius 5 px, gap 18 px and 3 dots give 30
        // + 36 = 66 px.
        measureWidth = (circleCircleRadius * 2) * mIndicatorItemCount
                + (mIndicatorItemCount - 1) * mIndicatorItemDistance;
        // Uses the offered height when it is larger than one dot's diameter; the measure mode is
        // ignored.
        measureHeight = Math.max(heightSize, circleCircleRadius * 2);

        mIndicatorItemHeight = measureHeight;
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = mIndicatorItemHeight / 2f;
        for (int i = 0; i < mIndicatorItemCount; i++) {
            // Centers sit one diameter plus one gap apart, e.g. 5, 33 and 61 px for radius 5 and
            // gap 18.
            float x = circleCircleRadius + i * (circleCircleRadius * 2 + mIndicatorItemDistance);
            canvas.drawCircle(x, cy, circleCircleRadius, i == mCurrentSelectedPosition ? mSelectedPaint : mUnSelectedPaint);
        }
    }

    public void attachToViewPager2(final ViewPager2 viewPager) {
        final RecyclerView.Adapter<?> pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            // The count is read once here; nothing in this view updates it afterwards.
            mIndicatorItemCount = pagerAdapter.getItemCount();
            mCurrentSelectedPosition = viewPager.getCurrentItem();
            verifyItemCount();
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Reads getCurrentItem instead of the callback's position, and redraws even when
                // no adapter was present at attach time.
                if (pagerAdapter != null)
                    mCurrentSelectedPosition = viewPager.getCurrentItem();
                postInvalidate();
            }
        });
    }

    //处理下itemCount的异常情况
    private void verifyItemCount() {
        // Clamps the selection to the last page; with zero pages it becomes -1, so no dot is drawn
        // as selected.
        if (mCurrentSelectedPosition >= mIndicatorItemCount) {
            mCurrentSelectedPosition = mIndicatorItemCount - 1;
        }
        setVisibility(mIndicatorItemCount <= 1 ? View.GONE : View.VISIBLE);
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 2.5 dp at density 3 gives
        // 8 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
