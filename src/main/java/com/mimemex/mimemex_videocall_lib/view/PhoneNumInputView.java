/*
 * Keeps the dialled digits in a buffer capped at MAX_LENGTH and redraws the grouped text after
 * every change. getInputNumber returns the bare digits, while the view shows them with spaces.
 */
package com.mimemex.mimemex_videocall_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the phone number typed on the dial pad (at most 11 digits), grouped as 3-4-4.
 */
public class PhoneNumInputView extends AppCompatTextView {

    private static final int MAX_LENGTH = 11;
    private final StringBuilder number = new StringBuilder();

    public PhoneNumInputView(Context context) {
        this(context, null);
    }

    public PhoneNumInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneNumInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    /**
     * Replaces the number with the given digits (non-digits are dropped).
     */
    public void initInputNumber(String numbers) {
        number.setLength(0);
        addInputNumber(numbers);
    }

    public void addInputNumber(String digits) {
        if (digits == null) {
            return;
        }
        // Digits past the eleventh are dropped silently, as are characters other than 0-9: adding
        // "138-0013-8000" keeps 13800138000.
        for (int i = 0; i < digits.length() && number.length() < MAX_LENGTH; i++) {
            char c = digits.charAt(i);
            if (c >= '0' && c <= '9') {
                number.append(c);
            }
        }
        refresh();
    }

    public void deleteBack() {
        // Deleting from an empty number does nothing but still redraws the text.
        if (number.length() > 0) {
            number.deleteCharAt(number.length() - 1);
        }
        refresh();
    }

    public void clearNums() {
        number.setLength(0);
        refresh();
    }

    /**
     * The digits typed so far, without separators.
     */
    public String getInputNumber() {
        return number.toString();
    }

    private void refresh() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space goes before the fourth and the eighth digit: 13800138000 shows as "138 0013
            // 8000", and 12345 as "123 45".
            if (i == 3 || i == 7) {
                shown.append(' ');
            }
            shown.append(number.charAt(i));
        }
        setText(shown);
    }
}
