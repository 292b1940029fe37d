/*
 * Makes its height follow its width whenever the width is exact and the height is not. In every
 * other case it measures the way the ordinary image view does.
 */
package com.mimemex.mimemex_videocall_lib.ui.videolayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 正方形图片控件
 */
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // For example, a width of EXACTLY 300 with AT_MOST 200 gives 300x200. With UNSPECIFIED
        // height it gives 300x300. With an exact height, the parent measurement is used.
        if ((widthMode == MeasureSpec.EXACTLY) &&
                (heightMode != MeasureSpec.EXACTLY )){
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int finalSize = widthSize;
            if (heightMode == MeasureSpec.AT_MOST) {
                //属性为warp_content
                finalSize = Math.min(widthSize, heightSize);
            }
            setMeasuredDimension(widthSize, finalSize); //高度取宽度，受最大高度限制
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
