// Stand-in for the Realtek DFU SDK's support views (com.realsil.sdk.dfu.support.view, not served): the
// update progress of the single-device update screen.
package com.realsil.sdk.dfu.support.view;

import android.content.Context;
import android.util.AttributeSet;

public class OtaSingleProgressView extends MessageView {

    public OtaSingleProgressView(Context context) {
        super(context);
    }

    public OtaSingleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
