/*
 * Wraps a single-line EditText in a horizontal row with a 52dp minimum height, and lets it fill
 * the row's width. At inflation it copies android:hint and android:inputType onto the EditText.
 * Every other accessor simply forwards to that EditText.
 */
package com.mimemex.vmui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mimemex.vmui.utils.VDisplayHelper;

/**
 * 输入项: one line of text input with a hint; android:hint and android:inputType are read from
 * the layout.
 */
public class VInputItem extends LinearLayout {

    private final EditText mEditText;

    public VInputItem(Context context) {
        this(context, null);
    }

    public VInputItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VInputItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(VDisplayHelper.dp2px(context, 52));
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEditText.setTextColor(0xFF2C2C2C);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
            CharSequence hint = a.getText(0);
            // Here -1 marks a missing attribute, and in that case the EditText keeps its default
            // input type.
            int inputType = a.getInt(1, -1);
            a.recycle();
            if (hint != null) {
                mEditText.setHint(hint);
            }
            if (inputType != -1) {
                mEditText.setInputType(inputType);
            }
        }
        // Zero width with weight 1 makes the EditText take all of the row's free width.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public String getText() {
        // Returns "" instead of null, so callers can use the result directly.
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
        // This moves the cursor to the end of the new text; for "abc" the selection becomes 3.
        // Null is skipped.
        if (text != null) {
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setFilters(InputFilter[] filters) {
        // This replaces every filter set earlier, such as a previous length limit.
        mEditText.setFilters(filters);
    }

    public void setOnTextWatcher(TextWatcher watcher) {
        // Each call adds another watcher; earlier watchers stay attached.
        mEditText.addTextChangedListener(watcher);
    }

    public EditText getEditText() {
        return mEditText;
    }
}
