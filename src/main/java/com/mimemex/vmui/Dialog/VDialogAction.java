package com.mimemex.vmui.Dialog;

import android.app.Dialog;

/**
 * 对话框按钮: its text, style, kind (prop) and listener.
 */
public class VDialogAction {

    /** 主操作 (确认) */
    public static final int ACTION_PROP_POSITIVE = 0;
    /** 普通操作 */
    public static final int ACTION_PROP_NEUTRAL = 1;
    /** 次操作 (取消) */
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        /**
         * @param index position of the action in the builder
         */
        void onClick(Dialog dialog, int index);
    }

    private final CharSequence mText;
    private final int mStyle;
    private final int mProp;
    private final ActionListener mListener;

    public VDialogAction(CharSequence text, int style, int prop, ActionListener listener) {
        mText = text;
        mStyle = style;
        mProp = prop;
        mListener = listener;
    }

    public CharSequence getText() {
        return mText;
    }

    public int getStyle() {
        return mStyle;
    }

    public int getProp() {
        return mProp;
    }

    public ActionListener getListener() {
        return mListener;
    }
}
