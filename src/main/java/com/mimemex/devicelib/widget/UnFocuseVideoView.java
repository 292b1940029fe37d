/*
 * A VideoView that cannot take focus: each constructor clears both focus flags. setFocusable is
 * overridden so that any later call, whatever its argument, leaves the view not focusable.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UnFocuseVideoView extends VideoView {

    public UnFocuseVideoView(Context context) {
        super(context);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
    }

    public UnFocuseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
    }

    public UnFocuseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
    }


    /**
     * The argument is ignored, so focusable can never be switched on through this method.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(false);
    }

}
