/*
 * Error panel that inflates its layout into itself and exposes init to set an icon above the tip
 * text, the confirm label and the confirm click handler. init must run before the panel shows
 * useful content.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.mimemex.devicelib.R;

public class ErrorViewPad extends LinearLayout {
    TextView tvTip, tvConfirm;

    public ErrorViewPad(Context context){
        super(context);
        initView();
    }

    public ErrorViewPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorViewPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflating with this as root attaches the layout as children, so the lookups below find
        // its views.
        inflate(getContext(), R.layout.view_net_error, this);
        tvTip = findViewById(R.id.tv_tip);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    public void init(@DrawableRes int drawableRes, String tip, String confirmStr, OnClickListener confirmListener){
        // The icon goes on top of the tip; 0 for the other sides means no drawable there.
        tvTip.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        tvTip.setText(tip);
        tvConfirm.setText(confirmStr);
        tvConfirm.setOnClickListener(confirmListener);
    }
}
