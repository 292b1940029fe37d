/*
 * Formats epoch milliseconds as minute-precision "yyyyMMddHHmm" strings in the default time zone,
 * using a single shared formatter.
 */
package com.mimemex.vlog.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat(
            "yyyyMMddHHmm");

    /**
     * 获取当前日期和时间 "yyyyMMddHHmm"
     */
    public static String getCurrDateStr() {
        return getDateStr(System.currentTimeMillis());
    }

    /**
     * 获取指定日期和时间 "yyyyMMddHHmm"
     */
    public static String getDateStr(long time) {
        Date date = new Date(time);
        // SimpleDateFormat keeps mutable state while formatting, so calls on the shared instance
        // are serialised by locking it.
        synchronized (sDateFormat) {
            return sDateFormat.format(date);
        }
    }


}
