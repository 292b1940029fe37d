/*
 * Forwards messages to Vlog at debug, error, info or warning level, dropping any message when
 * ImConfig has logging off or the message is null or empty.
 */
package com.mimemex.messageboard_lib.utils;

import android.text.TextUtils;

import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.vlog.Vlog;

public class MsgBoardLogUtils {

    /**
     * The tag is not checked, so a null tag with a non-empty message still reaches Vlog.
     */
    public static void d(String tag, String msg) {
        if (ImConfig.getInstance().isOpenLog() && !TextUtils.isEmpty(msg)) {
            Vlog.d(tag, msg);
        }

    }
    public static void e(String tag, String msg) {
        if (ImConfig.getInstance().isOpenLog() && !TextUtils.isEmpty(msg)) {
            Vlog.e(tag, msg);
        }
    }


    public static void i(String tag, String msg) {
        if (ImConfig.getInstance().isOpenLog() && !TextUtils.isEmpty(msg)) {
            Vlog.i(tag, msg);
        }
    }


    public static void w(String tag, String msg) {
        if (ImConfig.getInstance().isOpenLog() && !TextUtils.isEmpty(msg)){
            Vlog.w(tag,msg);
        }
    }

}
