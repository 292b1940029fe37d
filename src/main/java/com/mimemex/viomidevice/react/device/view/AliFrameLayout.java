package com.mimemex.viomidevice.react.device.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Container for the Ali (LinkVisual) player. The player's TextureView is added natively after React
 * has laid this view out, and React Native runs no layout pass for such children, so every layout
 * request measures and lays the children out again at this view's current size.
 */
public class AliFrameLayout extends FrameLayout {

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    public AliFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Null while the FrameLayout constructor itself asks for a layout.
        if (measureAndLayout != null) {
            post(measureAndLayout);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        requestLayout();
    }
}
