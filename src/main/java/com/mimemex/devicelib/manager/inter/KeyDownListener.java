/*
 * Hook for key presses; the boolean return tells the caller whether the key was consumed.
 */
package com.mimemex.devicelib.manager.inter;

import android.view.KeyEvent;

public interface KeyDownListener {

    /**
     * 拦截keyDown
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
