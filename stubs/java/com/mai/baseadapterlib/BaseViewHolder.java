// Stand-in for the com.mai.baseadapterlib adapter library: the holder of one item view that
// ListView, ViewPager and RecyclerView adapters hand to initView.
package com.mai.baseadapterlib;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder {
    private final View mView;
    private final SparseArray<View> mViews = new SparseArray<>();
    private int mPosition;

    public BaseViewHolder(View view) {
        this.mView = view;
    }

    public View getView() {
        return mView;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        View v = mViews.get(id);
        if (v == null) {
            v = mView.findViewById(id);
            mViews.put(id, v);
        }
        return (V) v;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView tv = findViewById(id);
        tv.setText(text);
        return this;
    }

    public BaseViewHolder setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
        return this;
    }

    /** Shows the view when {@code visible} is true, else gives it {@code goneVisibility}. */
    public BaseViewHolder setVisibility(int id, int goneVisibility, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : goneVisibility);
        return this;
    }

    public BaseViewHolder setImageDrawable(int id, Drawable drawable) {
        ImageView iv = findViewById(id);
        iv.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setCompoundDrawablesWithIntrinsicBounds(int id, int left, int top, int right, int bottom) {
        TextView tv = findViewById(id);
        tv.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }
}
