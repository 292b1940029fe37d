/*
 * Draws its own switch on top of CompoundButton's checked state. onMeasure asks for 48 by 28 dp
 * unless the parent says otherwise. onDraw paints the track blue when checked and grey when not,
 * with a white thumb at the right or left end. The perform listener is separate from
 * CompoundButton's own change listener.
 */
package com.xiaomi.smarthome.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: a rounded track with a round thumb. setChecked from code does not call the
 * perform listener; a tap toggles the switch and then calls it.
 */
public class SwitchButton extends CompoundButton {

    public interface OnPerformCheckedChangeListener {
        void onCheckedChanged(CompoundButton button, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnPerformCheckedChangeListener performListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so that taps reach performClick, which is where the state toggles.
        setClickable(true);
    }

    public void setOnPerformCheckedChangeListener(OnPerformCheckedChangeListener listener) {
        this.performListener = listener;
    }

    @Override
    public boolean performClick() {
        // super.performClick toggles the checked state first, so the listener gets the new state:
        // a tap on an off switch passes true.
        boolean handled = super.performClick();
        if (performListener != null) {
            performListener.onCheckedChanged(this, isChecked());
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wish of 48 dp unless the spec is EXACTLY or a smaller AT_MOST. At
        // density 3 the wish is 144 px wide and 84 px high.
        int w = resolveSize((int) (48 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? Color.parseColor("#2BA4F8") : Color.parseColor("#D8DCE2"));
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Making the thumb two pixels smaller than half the height leaves a thin ring of track
        // colour around it.
        float radius = h / 2 - 2;
        // The thumb's centre sits half a height in from either end, so it fills the rounded end:
        // on a 144 by 84 switch it is at x 42 when off and 102 when on.
        float cx = isChecked() ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, radius, paint);
    }
}
