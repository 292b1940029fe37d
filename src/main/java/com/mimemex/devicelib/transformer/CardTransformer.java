/*
 * Animates ViewPager pages as a card stack. The current and leaving pages tilt and slide left.
 * Pages to the right are pulled back over the current one, shrunk, faded and raised by an amount
 * proportional to position.
 */
package com.mimemex.devicelib.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 功能：卡片切换
 */
public class CardTransformer implements ViewPager.PageTransformer {
    private int mOffset = 60;
    /**
     * 透明度变化
     */
    private float alphaOffset = 0.3f;

    @Override
    public void transformPage(View view, float position) {
        if (position <= 0f) {
            view.setRotation(45 * position);
            view.setTranslationX((view.getWidth() / 2) * position);
        } else {
            view.setTranslationX(view.getWidth() * -position);

            // Example with width 600 and position 1: scale (600 - 60) / 600 = 0.9, alpha 1 - 0.3 =
            // 0.7, and the page is lifted 60 px.
            float scale = (float) (view.getWidth() - mOffset * position) / view.getWidth();
            view.setScaleX(scale);
            view.setScaleY(scale);

            //透明度变化
            view.setAlpha(1 - alphaOffset * position);

            //给viewpager的child view偏移
            view.setTranslationY(-mOffset * position);
        }
    }
}
