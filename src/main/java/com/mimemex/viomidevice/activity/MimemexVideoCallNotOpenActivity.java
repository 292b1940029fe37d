/*
 * Shows a static layout under a title bar, giving the base activity its content layout and title
 * text.
 */
package com.mimemex.viomidevice.activity;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.viomidevice.R;

public class MimemexVideoCallNotOpenActivity extends BaseTitleBarActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_videocall_notopen;
    }

    @Override
    protected void initView() {
        initBaseTitleBar(R.string.videocall_title);
    }
}
