package com.mimemex.viomidevice.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the device pages, in the system font (the MiLanTing font file is not bundled).
 */
public class MiLantingTextView extends AppCompatTextView {
    public MiLantingTextView(Context context) {
        super(context);
    }

    public MiLantingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiLantingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
