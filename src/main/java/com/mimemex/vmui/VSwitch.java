/*
 * A custom-drawn on/off switch. A click flips mCheck, redraws and then reports the new state to
 * the listener, while setCheck only changes the state and redraws without calling the listener.
 * onMeasure asks for 48×28 dp unless the parent imposes a size, and onDraw paints a rounded track
 * coloured by the state with a white thumb in its left or right end.
 */
package com.mimemex.vmui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.mimemex.vmui.utils.VDisplayHelper;

/**
 * 开关: a drawn track and thumb. A tap flips the state and tells the listener; setCheck changes the
 * state quietly.
 */
public class VSwitch extends View {

    /**
     * Called after each click-driven toggle with the value just set; setCheck never calls it.
     */
    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isCheck);
    }

    private static final int COLOR_ON = 0xFF2BB6A4;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private boolean mCheck;
    private OnSwitchStateChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public VSwitch(Context context) {
        this(context, null);
    }

    public VSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The state is flipped before notifying, so the callback receives the new value.
        setOnClickListener(v -> {
            mCheck = !mCheck;
            invalidate();
            if (mListener != null) {
                mListener.onSwitchStateChange(mCheck);
            }
        });
    }

    public boolean isCheck() {
        return mCheck;
    }

    public void setCheck(boolean check) {
        // An unchanged state skips the redraw.
        if (mCheck != check) {
            mCheck = check;
            invalidate();
        }
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled switch is drawn at 40% opacity, and enabling it restores full opacity.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the exact spec under EXACTLY, the smaller of default and spec under
        // AT_MOST, and the default otherwise; at density 2 the default width is 96 px.
        int w = resolveSize(VDisplayHelper.dp2px(getContext(), 48), widthMeasureSpec);
        int h = resolveSize(VDisplayHelper.dp2px(getContext(), 28), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The radius is half the height, so the track ends are semicircles; a 96×56 px view gives
        // r = 28 and a thumb centre at x = 28 when off and 68 when on.
        float r = h / 2f;
        mPaint.setColor(mCheck ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        float cx = mCheck ? w - r : r;
        // The thumb is inset 2 dp from the track; at density 2 its radius is 28 - 4 = 24 px.
        canvas.drawCircle(cx, r, r - VDisplayHelper.dp2px(getContext(), 2), mPaint);
    }
}
