/*
 * Holds process-wide caches, filled lazily on first request: focus drawables keyed by resource id
 * and a single decoded scan bitmap. Every later request returns the same object, built from the
 * resources of whichever context asked first.
 */
package com.mimemex.devicelib.anim;

import com.mimemex.mimemex_videocall_lib.ui.view.tvview.FocusDrawable;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.mimemex.devicelib.R;

public class ResourceHelper {
    private static SparseArray<FocusDrawable> sFocus;

    static {
        sFocus = new SparseArray<FocusDrawable>();
    }

    public static FocusDrawable getFocus(Context context, int resId) {
        FocusDrawable focusDrawable = sFocus.get(resId);
        if (null == focusDrawable) {
            focusDrawable = new FocusDrawable(context.getResources(), resId);
            sFocus.put(resId, focusDrawable);
        }
        return focusDrawable;
    }

    private static Bitmap sScanBitmap = null;

    public static Bitmap getScanBitmap(Context context) {
        if (null == sScanBitmap) {
            // Every LightingView shares this one bitmap instance.
            sScanBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan);
        }
        return sScanBitmap;
    }
}
