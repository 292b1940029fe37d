// Stand-in for the Dianping Logan SDK: date helpers (log files are kept per day as "yyyy-MM-dd").
package com.dianping.logan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    public static String getDateStr(long time) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Start of the day (local time) that contains the given time.
     */
    public static long getCurrentTime(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
            return format.parse(format.format(new Date(time))).getTime();
        } catch (ParseException e) {
            return time;
        }
    }

    static long parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
