/*
 * Builds a centred vertical column in code: image, title, sub title and a VButton. The parts are
 * exposed as public final fields, and a few setters are added on top. The title starts hidden and
 * only shows after setTitle is given non-empty text. The sub title and the button text start from
 * library string resources. setButtonOnclickListner attaches the click handler to the VButton
 * itself.
 */
package com.mimemex.vmui;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
 * 空页面/加载失败页: a picture, a title, a sub title and a button (e.g. 重新加载).
 */
public class VEmptyPage extends LinearLayout {

    public final ImageView ivImg;
    public final TextView tvTitle;
    public final TextView tvSubTitle;
    public final VButton vButton;

    public VEmptyPage(Context context) {
        this(context, null);
    }

    public VEmptyPage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VEmptyPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ivImg = new ImageView(context);
        addView(ivImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(0xFF2C2C2C);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        // While hidden, the empty title and its 12dp top margin take no space.
        tvTitle.setVisibility(View.GONE);
        addView(tvTitle, textParams(context));
        tvSubTitle = new TextView(context);
        tvSubTitle.setTextColor(0xFF8C8C8C);
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvSubTitle.setGravity(Gravity.CENTER);
        // This is the default text; callers replace it through tvSubTitle.
        tvSubTitle.setText(context.getString(R.string.vmui_empty_bb));
        addView(tvSubTitle, textParams(context));
        vButton = new VButton(context);
        vButton.setText_content(context.getString(R.string.vmui_retry_bb));
        // The button has a fixed 160dp width, and VButton supplies the 48dp minimum height.
        LayoutParams lp = new LayoutParams(VDisplayHelper.dp2px(context, 160), LayoutParams.WRAP_CONTENT);
        lp.topMargin = VDisplayHelper.dp2px(context, 24);
        addView(vButton, lp);
    }

    /**
     * Each call returns a fresh LayoutParams, so the title and sub title never share one margin
     * object.
     */
    private static LayoutParams textParams(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = VDisplayHelper.dp2px(context, 12);
        return lp;
    }

    public VButton getButton() {
        return vButton;
    }

    public void setImg(Drawable drawable) {
        ivImg.setImageDrawable(drawable);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        // Both null and "" hide the title, so for example setTitle("") removes it from the layout.
        tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setButtonOnclickListner(View.OnClickListener listener) {
        vButton.setOnClickListener(listener);
    }
}
