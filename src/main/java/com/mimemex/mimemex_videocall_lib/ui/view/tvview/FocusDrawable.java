package com.mimemex.mimemex_videocall_lib.ui.view.tvview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Focus frame of TV cards: a drawable (usually a nine-patch) drawn around a view, grown by the
 * drawable's padding so it surrounds the view's content, and only while the view is focused.
 */
public class FocusDrawable {

    private final Drawable drawable;
    private final Rect padding = new Rect();

    public FocusDrawable(Resources resources, int resource) {
        this(resources.getDrawable(resource, null));
    }

    public FocusDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            drawable.getPadding(padding);
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void draw(Canvas canvas, View view) {
        if (drawable == null || view == null || !view.isFocused() && !view.hasFocus()) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        drawable.setBounds(-padding.left, -padding.top, width + padding.right, height + padding.bottom);
        drawable.draw(canvas);
    }
}
