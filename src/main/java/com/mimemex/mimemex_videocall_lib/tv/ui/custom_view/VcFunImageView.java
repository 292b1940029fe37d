/*
 * Image view for TV focus navigation: it draws a focus frame, built from a round drawable, over
 * its content and starts an animation whenever focus is gained or lost.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.ui.view.tvview.FocusDrawable;
import com.mimemex.mimemex_videocall_lib.ui.view.tvview.ResourceHelper;

public class VcFunImageView extends AppCompatImageView{
    private static final String TAG = "VcImageView";

    private FocusDrawable mFocus = null;



    public VcFunImageView(Context context) {
        this(context, null);
    }

    public VcFunImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFocus = ResourceHelper.getFocus(context, R.drawable.tv_round_big);

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The manager's shared small animator receives the gain or loss flag, so focus both in and
        // out is animated.
        VVideoCallManager.getInstance().getSmallAnimatorManager().startAnimation(this,gainFocus);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so the focus frame sits above the image.
        mFocus.draw(canvas, this);
    }


}
