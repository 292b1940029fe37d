/*
 * Gives empty bodies for all three TextWatcher callbacks, so a subclass or anonymous class can
 * override just the one it reacts to, such as afterTextChanged.
 */
package com.xiaomi.smarthome.common.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that does nothing; override only the callbacks needed.
 */
public class DefaultTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
