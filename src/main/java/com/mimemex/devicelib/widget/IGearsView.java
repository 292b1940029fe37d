/*
 * Base View type for gear selectors, whose setters and listener registration do nothing here;
 * subclasses override them so callers can drive a selector through this type, and OnGearListener
 * reports the chosen gear.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class IGearsView extends View {
    public IGearsView(Context context) {
        super(context);
    }

    public IGearsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IGearsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrGears(int gears){};
    public void setGearsTexts(String[] gearsTexts) {};

    public interface OnGearListener {
        void onGearChoose(int gears);
    }

    public void setOnGearListener(OnGearListener onGearListener) {

    }
}
