package com.mimemex.devicelib.anim;

import android.view.View;

/**
 * Implemented by objects that raise a given view above its siblings.
 */
public interface BringtoFront {

    /**
     * Bring the given view to front.
     *
     * @param view the target view to bring to front
     */
    void bringToFront(View view);
}
