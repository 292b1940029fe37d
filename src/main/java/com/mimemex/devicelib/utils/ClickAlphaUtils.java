package com.mimemex.devicelib.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback: a view goes half transparent while pressed.
 */
public class ClickAlphaUtils {

    private static final float PRESSED_ALPHA = 0.5f;

    /**
     * The touch listener only changes alpha and returns false, so the view's click still fires.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setAlphaChange(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(PRESSED_ALPHA);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
