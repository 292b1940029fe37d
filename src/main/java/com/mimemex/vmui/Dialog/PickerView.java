/*
 * Draws a vertical wheel of strings centred on mSelected and shifted by the drag offset mOffset.
 * While dragging, mOffset moves with the finger and mSelected steps by one each time the offset
 * passes half an item height. Releasing clears the offset, which snaps the wheel to the current
 * item, and reports that item to the listener. setDataList and setSelected reset the offset
 * without calling the listener.
 */
package com.mimemex.vmui.Dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.mimemex.vmui.utils.VDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical list of strings, the selected one in the middle with its unit after it.
 * Dragging scrolls; on release it settles on the nearest item and tells the listener.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(PickerView view, String text);
    }

    /**
     * Holds a copy of the caller's list, so later changes to that list do not affect the wheel.
     */
    private final List<String> mData = new ArrayList<>();
    private final String mUnit;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row pitch of 44dp; the default measured height is five rows.
     */
    private final float mItemHeight;
    /**
     * Index of the centred row. setSelected and the touch loops keep it within 0..size-1, and
     * setDataList resets it to 0.
     */
    private int mSelected;
    /**
     * Pixel shift of every row, positive when dragged down. It stays within half an item of zero
     * except at either end of the list, where the loops stop stepping.
     */
    private float mOffset;
    private float mLastY;
    private OnSelectListener mListener;

    public PickerView(Context context, String unit) {
        super(context);
        mUnit = unit == null ? "" : unit;
        mItemHeight = VDisplayHelper.dp2px(context, 44);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public PickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mUnit = "";
        mItemHeight = VDisplayHelper.dp2px(context, 44);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * 选中第 index 项 (without telling the listener)
     */
    public void setSelected(int index) {
        if (index >= 0 && index < mData.size()) {
            mSelected = index;
            mOffset = 0;
            invalidate();
        }
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public String getSelectedText() {
        // Null when there is no data.
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * 释放: drops the listener and the data.
     */
    public void onDestroy() {
        // Afterwards the view draws nothing and ignores touches, because both paths check for
        // empty data.
        mListener = null;
        mData.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 120dp wide and five rows high. resolveSize still honours the parent's exact
        // or at-most limits.
        int w = resolveSize(VDisplayHelper.dp2px(getContext(), 120), widthMeasureSpec);
        int h = resolveSize((int) (mItemHeight * 5), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mData.size(); i++) {
            // Row i sits (i - mSelected) rows from the centre, plus the offset. For example, with
            // 132px rows, mSelected 3 and mOffset -20, row 4 is drawn 112px below the centre.
            float y = cy + (i - mSelected) * mItemHeight + mOffset;
            float distance = Math.abs(y - cy);
            // Skips rows more than half the view height plus one row away from the centre.
            if (distance > getHeight() / 2f + mItemHeight) {
                continue;
            }
            boolean center = i == mSelected;
            mPaint.setTextSize(VDisplayHelper.dp2px(getContext(), center ? 20 : 16));
            mPaint.setColor(center ? 0xFF2C2C2C : 0xFFB2B2B2);
            mPaint.setFakeBoldText(center);
            // Only the centred row shows the unit.
            String text = center ? mData.get(i) + mUnit : mData.get(i);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // drawText takes a baseline, so subtracting half of ascent plus descent puts the
            // text's vertical middle on y.
            canvas.drawText(text, cx, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: with 132px rows, a 150px upward drag from offset 0 gives -150. That
                // passes -66, so mSelected grows by one and the offset becomes -18.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Move the selection while the offset passes half an item either way.
                while (mOffset > mItemHeight / 2f && mSelected > 0) {
                    mSelected--;
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2f && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += mItemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the offset centres the row at mSelected. A cancel reports the selection
                // just as a release does.
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    // The listener receives the bare item, without the unit.
                    mListener.onSelect(this, mData.get(mSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
