/*
 * Caps an EditText's length by trimming each insertion to what still fits. Each attempt that goes
 * over the limit is reported as a message string through the optional wrapper.
 */
package com.mimemex.messageboard_lib.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.mimemex.messageboard_lib.event.MsgObserverWrapper;

/**
 * 使用此类控制EditText最大可输入字符数，中文和数字字母都算一个字符;
 * 当输入超过限制时，就通过MsgObserverWrapper给observers发送一个提示
 *
 */
public class MaxTextLengthFilter implements InputFilter {

    private final int mMaxLength;

    private final MsgObserverWrapper<String> mWrapper;

    public MaxTextLengthFilter(int max, MsgObserverWrapper<String> wrapper) {
        mMaxLength = max;
        mWrapper = wrapper;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // keep is the room left once the replaced range is removed. With max 10, 8 chars present
        // and 5 inserted, keep is 2, so a warning is sent and only the first 2 chars are kept.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep < (end - start) && mWrapper != null) {
            mWrapper.onNext("最多只能输入" + mMaxLength + "个字");
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            // Returning null accepts the input unchanged.
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }

}
