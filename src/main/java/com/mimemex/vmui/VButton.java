/*
 * Builds a horizontal LinearLayout in code with two children: a hidden ProgressBar and a TextView.
 * Every setter works on one of those children rather than on the layout itself. The constructor
 * sets a 48dp minimum height, a rounded background and the text size, and it copies android:text
 * from the layout XML into the TextView. setEnabled also changes the alpha of the whole view, so
 * the spinner and the end drawable fade along with the text.
 */
package com.mimemex.vmui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mimemex.vmui.utils.VDisplayHelper;

/**
 * 主按钮: a rounded button with a text, an optional loading spinner before it and an optional
 * drawable after it. Disabled buttons are shown faded.
 */
public class VButton extends LinearLayout {

    /**
     * The spinner is added first, so it sits before the text. While it is GONE it takes no space,
     * and the text stays centred.
     */
    private final ProgressBar mLoading;
    private final TextView mText;

    public VButton(Context context) {
        this(context, null);
    }

    public VButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(VDisplayHelper.dp2px(context, 48));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF2BB6A4);
        // The 24dp radius is half of the 48dp minimum height, so at that height both ends are full
        // semicircles.
        bg.setCornerRadius(VDisplayHelper.dp2px(context, 24));
        setBackground(bg);
        int size = VDisplayHelper.dp2px(context, 20);
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(size, size);
        // This margin only counts while the spinner is visible, because GONE children are left out
        // of the layout.
        lp.rightMargin = VDisplayHelper.dp2px(context, 8);
        addView(mLoading, lp);
        mText = new TextView(context);
        mText.setTextColor(0xFFFFFFFF);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mText.setCompoundDrawablePadding(VDisplayHelper.dp2px(context, 6));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Only one attribute is requested, so it is read back at index 0.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            // If android:text is absent the text stays empty; it can be set later with
            // setText_content.
            if (text != null) {
                mText.setText(text);
            }
        }
    }

    public void setText_content(CharSequence text) {
        mText.setText(text);
    }

    public CharSequence getText_content() {
        return mText.getText();
    }

    public void setIsloading(boolean loading) {
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setDrawable_right(Drawable drawable) {
        // This replaces all four compound drawables, so a left, top or bottom drawable set through
        // getTextView is cleared. Passing null removes the end drawable. The 6dp drawable padding
        // set in the constructor keeps it apart from the text.
        mText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public TextView getTextView() {
        return mText;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // At 0.4 alpha the button stays visible but looks inactive; super still handles the
        // enabled state and clicks.
        setAlpha(enabled ? 1f : 0.4f);
    }
}
