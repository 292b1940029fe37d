/*
 * Dims the image to half opacity while a finger is down on it and restores full opacity when the
 * gesture ends or is cancelled. All other touch handling, such as click detection, stays with the
 * base ImageView.
 */
package com.mimemex.messageboard_lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that turns half transparent while pressed.
 */
public class ClickChangeAlphaImageView extends AppCompatImageView {
    public ClickChangeAlphaImageView(Context context) {
        super(context);
    }

    public ClickChangeAlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickChangeAlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A move between down and up changes nothing, so the view stays dimmed until release even
        // if the finger slides off it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
            default:
                break;
        }
        // Passing every event on keeps click listeners and the pressed state working; the alpha
        // change happens beside them, not instead of them.
        return super.onTouchEvent(event);
    }
}
