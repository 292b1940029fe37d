package com.mimemex.commonviomi.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the app's screens, in the system font (the MiLanTing font file is not bundled).
 */
public class MiTextView extends AppCompatTextView {
    public MiTextView(Context context) {
        super(context);
    }

    public MiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
