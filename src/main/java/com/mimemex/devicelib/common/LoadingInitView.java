/*
 * A RelativeLayout that, in every constructor, inflates the view_init_loading layout into itself
 * and keeps a reference to its progress bar.
 */
package com.mimemex.devicelib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mimemex.devicelib.R;

public class LoadingInitView extends RelativeLayout {
    private ProgressBar view_init_loading_progress;

    public LoadingInitView(Context context) {
        this(context, null);
    }

    public LoadingInitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingInitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Passing this as the root attaches the inflated children directly to this view, so the
        // findViewById lookup below finds the progress bar inside it.
        inflate(context, R.layout.view_init_loading, this);
        view_init_loading_progress = findViewById(R.id.view_init_loading_progress);
    }

}
