/*
 * Keeps two parallel lists, mTabs and mTabViews, whose entries share the same index. addTab
 * appends one of each and wires a click handler that holds that index. mSelected is the only
 * selection state. refresh() repaints every tab from mSelected and the colour fields, and each
 * setter stores its value and then calls refresh(). The outer border is a separate background
 * drawn in mSelectedColor by updateBorder(). A tap goes through selectTab before it reaches the
 * listener, while a direct selectTab call never notifies the listener.
 */
package com.mimemex.vmui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mimemex.vmui.utils.VDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段选择器: equal-width tabs in a row, one selected. A tap selects the tab and tells the
 * listener; selectTab selects quietly.
 */
public class VSegment extends LinearLayout {

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<TextView> mTabViews = new ArrayList<>();
    /**
     * A value of -1 means no tab is selected. addTab does not select anything, so all tabs look
     * unselected until selectTab or a tap.
     */
    private int mSelected = -1;
    private int mSelectedColor = 0xFF2BB6A4;
    private int mNormalColor = 0xFF2C2C2C;
    private int mIndicatorSelectedColor = 0xFFFFFFFF;
    /**
     * This is used as a template; refresh() gives the selected tab its own copy.
     */
    private Drawable mIndicatorDrawable;
    private OnTabClickListener mListener;

    public VSegment(Context context) {
        this(context, null);
    }

    public VSegment(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSegment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        updateBorder();
    }

    public void addTab(Tab tab) {
        // The index is the list size before adding, so the third tab captures 2. Tabs are never
        // removed, so these indices stay valid.
        final int position = mTabs.size();
        mTabs.add(tab);
        TextView tv = new TextView(getContext());
        tv.setText(tab.getText());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = VDisplayHelper.dp2px(getContext(), 8);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(v -> {
            // Selecting first means getSelectedIndex() already returns the new position inside the
            // listener callback.
            selectTab(position);
            if (mListener != null) {
                mListener.onTabClick(position);
            }
        });
        mTabViews.add(tv);
        // Zero width with weight 1 gives every tab the same width.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The new tab gets the normal colours, and the current selection is kept.
        refresh();
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public void selectTab(int position) {
        // Out-of-range values are ignored; with 3 tabs, selectTab(3) leaves mSelected unchanged.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        mSelected = position;
        refresh();
    }

    /** 选中时的主色 (border, and the selected tab's fill when no indicator drawable is set) */
    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        // The border is redrawn because it uses mSelectedColor; refresh() recolours the default
        // fill.
        updateBorder();
        refresh();
    }

    /** 未选中文字颜色 */
    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        refresh();
    }

    /** 选中文字颜色 */
    public void setIndicatorSelectedColor(int color) {
        mIndicatorSelectedColor = color;
        refresh();
    }

    /** 选中背景 */
    public void setIndicatorDrawable(Drawable drawable) {
        mIndicatorDrawable = drawable;
        refresh();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        // Passing null stops notifications; taps still select tabs.
        mListener = listener;
    }

    private void updateBorder() {
        GradientDrawable border = new GradientDrawable();
        // The fill is transparent, so only the 1dp stroke shows around the tabs.
        border.setColor(0x00000000);
        border.setStroke(VDisplayHelper.dp2px(getContext(), 1), mSelectedColor);
        border.setCornerRadius(VDisplayHelper.dp2px(getContext(), 4));
        setBackground(border);
    }

    private void refresh() {
        for (int i = 0; i < mTabViews.size(); i++) {
            TextView tv = mTabViews.get(i);
            boolean selected = i == mSelected;
            // setSelected lets state-list drawables and colours on the TextView react.
            tv.setSelected(selected);
            tv.setTextColor(selected ? mIndicatorSelectedColor : mNormalColor);
            if (selected) {
                // The copy is made through the constant state and mutated, so changing one tab's
                // background does not change the template. A drawable without a constant state
                // falls back to the plain fill.
                if (mIndicatorDrawable != null && mIndicatorDrawable.getConstantState() != null) {
                    tv.setBackground(mIndicatorDrawable.getConstantState().newDrawable().mutate());
                } else {
                    GradientDrawable fill = new GradientDrawable();
                    fill.setColor(mSelectedColor);
                    tv.setBackground(fill);
                }
            } else {
                // Clearing the background removes the fill left on a tab that was selected before.
                tv.setBackground(null);
            }
        }
    }
}
