package com.mimemex.vmui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mimemex.vmui.utils.VDisplayHelper;

/**
 * 列表项: left icon, title with an optional sub title, a right text and either an arrow or a
 * switch at the end. The parts are public so callers fill them directly.
 */
public class VItemView extends LinearLayout {

    public final ImageView ivLeft;
    public final TextView tvLeftTitle;
    public final TextView tvLeftSubtitle;
    public final TextView tvRightTitle;
    public final ImageView ivArrow;
    public final VSwitch vSwitch;

    public VItemView(Context context) {
        this(context, null);
    }

    public VItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = VDisplayHelper.dp2px(context, 16);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(VDisplayHelper.dp2px(context, 64));

        ivLeft = new ImageView(context);
        int icon = VDisplayHelper.dp2px(context, 40);
        LayoutParams iconLp = new LayoutParams(icon, icon);
        iconLp.rightMargin = VDisplayHelper.dp2px(context, 12);
        addView(ivLeft, iconLp);

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        tvLeftTitle = new TextView(context);
        tvLeftTitle.setTextColor(0xFF2C2C2C);
        tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titles.addView(tvLeftTitle);
        tvLeftSubtitle = new TextView(context);
        tvLeftSubtitle.setTextColor(0xFF8C8C8C);
        tvLeftSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvLeftSubtitle.setVisibility(View.GONE);
        titles.addView(tvLeftSubtitle);
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        tvRightTitle = new TextView(context);
        tvRightTitle.setTextColor(0xFF8C8C8C);
        tvRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(tvRightTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ivArrow = new ImageView(context);
        int arrow = VDisplayHelper.dp2px(context, 24);
        addView(ivArrow, new LayoutParams(arrow, arrow));

        vSwitch = new VSwitch(context);
        vSwitch.setVisibility(View.GONE);
        addView(vSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // In a layout, android:text gives the title and android:checkable="true" the switch.
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.text, android.R.attr.checkable});
            CharSequence title = a.getText(0);
            boolean checkable = a.getBoolean(1, false);
            a.recycle();
            if (title != null) {
                tvLeftTitle.setText(title);
            }
            showSwitch(checkable);
        }
    }

    /**
     * 显示开关代替箭头
     */
    public void showSwitch(boolean show) {
        vSwitch.setVisibility(show ? View.VISIBLE : View.GONE);
        ivArrow.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** Style: the arrow (or an icon put in its place) at the end. */
    public static final int STYLE_ARROW = 1;
    /** Style: a switch at the end instead of the arrow. */
    public static final int STYLE_SWITCH = 2;

    /**
     * 设置列表项样式: STYLE_SWITCH shows the switch, any other value the arrow.
     */
    public void setStyle(int style) {
        showSwitch(style == STYLE_SWITCH);
    }
}
