/*
 * Renders text entries as a five-row wheel centred on the selected index and changes that index by
 * dragging. The selection is a plain index into the picker's own copy of the list, kept in range
 * by setData and setSelectedItemPosition. Drawing and touch both derive row height from the
 * paint's font metrics, so one row of drag equals one row on screen. Moves during a drag change
 * the index silently; the listener hears only the final entry on finger up.
 */
package com.mimemex.commonviomi.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: shows the entries of a {@link WheelData} list as a vertical wheel, the selected one
 * in the middle; dragging up or down moves the selection one row per item height and reports the
 * new entry to the {@link OnItemSelectedListener} when the finger lifts.
 */
public class WheelPicker extends View implements IDebug {

    /**
     * Called on ACTION_UP with the entry under the centre row; the entry is not null there because
     * touches are ignored while the list is empty.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, WheelData data, int position);
    }

    /**
     * Odd so the selected row has two rows above and two below; onDraw uses VISIBLE_ITEM_COUNT / 2
     * for that.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;

    private final List<WheelData> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedItemPosition;
    private float downY;
    private int downPosition;
    private boolean debug;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setData(List<WheelData> list) {
        data.clear();
        if (list != null) {
            // Entries are copied, so later changes to the caller's list have no effect; a null
            // list just empties the wheel.
            data.addAll(list);
        }
        // Pulls the index back into a shrunken list: index 7 with 3 new entries becomes 2, with
        // none it becomes 0.
        if (selectedItemPosition >= data.size()) {
            selectedItemPosition = Math.max(0, data.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public List<WheelData> getData() {
        // Returns the internal list itself; editing it skips the requestLayout and invalidate that
        // setData does.
        return data;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** The selected entry, or null while the wheel is empty. */
    public WheelData getCurrentItem() {
        return data.isEmpty() ? null : data.get(selectedItemPosition);
    }

    public int getCurrentItemPosition() {
        return selectedItemPosition;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** Moves the selection without telling the listener; there is no scroll animation to run. */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (data.isEmpty()) {
            selectedItemPosition = 0;
        } else {
            selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        }
        invalidate();
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private int itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A row is twice the font's line height, rounded up, leaving about one line of gap between
        // texts.
        return (int) Math.ceil((fm.descent - fm.ascent) * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        for (WheelData item : data) {
            String text = item.getData();
            if (text != null) {
                maxWidth = Math.max(maxWidth, (int) Math.ceil(paint.measureText(text)));
            }
        }
        // Wide enough for the longest non-null text; null entries are skipped here and in onDraw.
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        int half = VISIBLE_ITEM_COUNT / 2;
        for (int offset = -half; offset <= half; offset++) {
            int i = selectedItemPosition + offset;
            // Rows past either end, or with null text, stay blank, so near the ends fewer than
            // five texts show.
            if (i < 0 || i >= data.size() || data.get(i).getData() == null) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(data.get(i).getData(), centerX, centerY + offset * itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedItemPosition;
                // Keeps the parent from taking the vertical drag as its own scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up is positive: with itemHeight 40, a finger 90px above the down point
                // gives round(2.25) = 2, so the index becomes downPosition + 2, clamped to the
                // list.
                int rows = Math.round((downY - event.getY()) / itemHeight());
                setSelectedItemPosition(downPosition + rows, false);
                return true;
            case MotionEvent.ACTION_UP:
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, getCurrentItem(), selectedItemPosition);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
