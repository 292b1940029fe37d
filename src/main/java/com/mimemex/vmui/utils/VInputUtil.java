/*
 * Supplies an InputFilter that caps an edit field's content at a UTF-8 byte count. It works out
 * the bytes left once the replaced range is removed from the current text, then keeps the longest
 * prefix of the inserted text made of whole code points that fit.
 */
package com.mimemex.vmui.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.StandardCharsets;

/**
 * 输入限制
 */
public class VInputUtil {

    /**
     * Limits the text to maxBytes bytes in UTF-8 (a Chinese character counts 3); input that does
     * not fit is cut at a character boundary.
     */
    public static InputFilter Utf8InputFilter(final int maxBytes) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Free bytes are the limit minus the text before and after the replaced range;
                // with maxBytes 10 and 9 bytes kept, 1 byte is left, so an ASCII letter fits but a
                // 3-byte Chinese character is refused.
                int keep = maxBytes - utf8Length(dest.subSequence(0, dstart)) - utf8Length(dest.subSequence(dend, dest.length()));
                if (keep <= 0) {
                    return "";
                }
                int used = 0;
                int i = start;
                while (i < end) {
                    int cp = Character.codePointAt(source, i);
                    // Measuring one whole code point at a time counts a surrogate pair as 4 bytes
                    // and never splits it.
                    int len = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
                    if (used + len > keep) {
                        break;
                    }
                    used += len;
                    i += Character.charCount(cp);
                }
                // Null tells the framework to accept the source unchanged; returning a shorter
                // subsequence truncates the insertion.
                if (i == end) {
                    return null; // keep as is
                }
                return source.subSequence(start, i);
            }
        };
    }

    private static int utf8Length(CharSequence s) {
        return s.toString().getBytes(StandardCharsets.UTF_8).length;
    }
}
