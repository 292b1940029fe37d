package com.mimemex.devicelib.widget.sphere3d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tags of a TagCloudView: how many, each one's view and popularity, and how a view
 * follows its depth on the sphere (themeColor 1 at the front, lower towards the back).
 */
public abstract class TagsAdapter {

    /** Told by notifyDataSetChanged; set by the TagCloudView showing this adapter. */
    interface OnDataSetChangeListener {
        void onChange();
    }

    private OnDataSetChangeListener onDataSetChangeListener;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View view, float themeColor);

    /** Makes the TagCloudView rebuild every tag. */
    public final void notifyDataSetChanged() {
        if (onDataSetChangeListener != null) {
            onDataSetChangeListener.onChange();
        }
    }

    void setOnDataSetChangeListener(OnDataSetChangeListener listener) {
        onDataSetChangeListener = listener;
    }
}
