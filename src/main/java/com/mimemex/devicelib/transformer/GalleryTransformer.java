/*
 * Fades and shrinks ViewPager pages by their distance from centre. Alpha falls linearly from 1 at
 * position 0 to 0.5 at -1 or 1. Pages beyond that range stay at 0.5 alpha and 0.9 scale.
 */
package com.mimemex.devicelib.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 功能：画册切换
 */
public class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 0.9f;
    /**
     * 默认透明度的变化
     */
    private static final float MAX_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(MAX_ALPHA);
            view.setScaleX(MAX_SCALE);
            view.setScaleY(MAX_SCALE);
        } else if (position <= 0) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
            view.setAlpha(MAX_ALPHA + (1 + position) * (1 - MAX_ALPHA));
        } else { // a页滑动至c页 ； a页从 0.0 ~ 1 ；b页从0.0 ~ -1
            view.setAlpha(MAX_ALPHA + (1 - position) * (1 - MAX_ALPHA));
        }

        // position变化[-1,1]
        float scale = Math.max(MAX_SCALE, 1 - Math.abs(position));
        // Scale drops below 1 only within 0.1 of the centre. Position 0.05 gives 0.95, while
        // position 0.5 or beyond clamps to 0.9.
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

}
