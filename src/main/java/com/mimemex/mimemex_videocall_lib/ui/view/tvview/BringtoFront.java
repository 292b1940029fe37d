package com.mimemex.mimemex_videocall_lib.ui.view.tvview;

import android.view.View;

/**
 * description: <tv 动画相关 ><br>
 */
public interface BringtoFront {
    /**
     * @param view 拿到焦点的view
     */
    void bringToFront(View view);
}
