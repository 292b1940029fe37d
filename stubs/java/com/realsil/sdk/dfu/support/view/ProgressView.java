// Stand-in for the Realtek DFU SDK's support views (com.realsil.sdk.dfu.support.view, not served): the
// update progress of one device in the multi-device list.
package com.realsil.sdk.dfu.support.view;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressView extends MessageView {

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
