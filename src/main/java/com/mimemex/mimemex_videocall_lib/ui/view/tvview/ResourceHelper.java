/*
 * Keeps focus drawables per resource id and one scan bitmap in static fields, building each on its
 * first request so that later callers share the same instance.
 */
package com.mimemex.mimemex_videocall_lib.ui.view.tvview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;

public class ResourceHelper {

    private static SparseArray<FocusDrawable> sFocus = new SparseArray<FocusDrawable>();
    private static Bitmap sScanBitmap = null;

    public static FocusDrawable getFocus(Context context, int resource) {
        FocusDrawable focus = sFocus.get(resource);
        // The first context given for an id builds the drawable, and later calls with any context
        // get that cached one.
        if (focus == null) {
            focus = new FocusDrawable(context.getResources(), resource);
            sFocus.put(resource, focus);
        }
        return focus;
    }

    public static Bitmap getScanBitmap(){
        if(sScanBitmap == null){
            // This is decoded from the manager's context, so callers need no context of their own.
            sScanBitmap = BitmapFactory.decodeResource(VVideoCallManager.getContext().getResources(), R.mipmap.scan);
        }
        return sScanBitmap;
    }
}
