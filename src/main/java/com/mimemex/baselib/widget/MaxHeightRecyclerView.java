/*
 * A RecyclerView whose height can be capped at runtime and whose size changes can be observed.
 * setMaxHeight stores a pixel limit that onMeasure turns into an AT_MOST height spec.
 * onSizeChanged forwards the new height to an optional callback after each change of size.
 */
package com.mimemex.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {
    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context,attrs);
    }
    
    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context,attrs,defStyle);
    }

    /**
     * Zero or negative means no cap, and the parent's height spec is used unchanged.
     */
    private int mMaxHeight = 0;
    public void setMaxHeight(int maxHeight)
    {
        mMaxHeight = maxHeight;
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if(mMaxHeight>0)
        {
            // This replaces the parent's spec entirely, even an EXACTLY one. Example: with max 600
            // and wrap_content, content 900 tall measures 600 and scrolls, while content 300 tall
            // measures 300.
            heightSpec=MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(this.sizeChangeCallback != null)
        {
            // getHeight() equals h at this point because the new frame is already set; the call
            // happens only when some dimension changed.
            this.sizeChangeCallback.onSizeChanged(this.getHeight());
        }
    }

    /**
     * May be null, which disables reporting; setting a new callback replaces the previous one.
     */
    SizeChangeCallback sizeChangeCallback;
    public void setSizeChangeCallback(SizeChangeCallback callback)
    {
        this.sizeChangeCallback = callback;
    }

    public interface SizeChangeCallback
    {
        void onSizeChanged(int height);
    }
}
