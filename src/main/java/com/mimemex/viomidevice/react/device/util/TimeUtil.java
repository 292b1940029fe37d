/*
 * Static helpers that turn seconds, milliseconds and calendar fields into display strings, most of
 * them with Chinese unit suffixes, and that format or parse dates with SimpleDateFormat. Shared
 * DecimalFormat instances handle the number padding and decimals. The seconds-based methods split
 * a count into days, hours, minutes and seconds by integer division and remainders. They differ in
 * which parts they show, whether zero parts appear, and how they pad.
 */
package com.mimemex.viomidevice.react.device.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    public static final long HOUR_MILLISECOND = 3600000L;
    public static final long TWO_HOUR_MILLISECOND = 2 * 3600000L;

    /**
     * sFormat pads to at least two digits (5 gives "05", 123 stays "123"). sFormat2 and sFormat3
     * keep up to two or one decimals and drop trailing zeros (2.50 gives "2.5"). sFormat4 and
     * sFormat5 always show two or one decimals.
     */
    public static DecimalFormat sFormat = new DecimalFormat("00");
    public static DecimalFormat sFormat2 = new DecimalFormat("0.##");
    public static DecimalFormat sFormat3 = new DecimalFormat("0.#");
    public static DecimalFormat sFormat4 = new DecimalFormat("0.00");
    public static DecimalFormat sFormat5 = new DecimalFormat("0.0");

    /**
     * Prints month exactly as given, so a 0-based Calendar month must be adjusted by the caller.
     * Padding is only to two digits, so a four-digit year keeps all of its digits.
     */
    public static String getTime(int year, int month, int day, int hour, int minute) {
        StringBuilder builder = new StringBuilder();
        builder.append(sFormat.format(year));
        builder.append("-");
        builder.append(sFormat.format(month));
        builder.append("-");
        builder.append(sFormat.format(day));
        builder.append(" ");
        builder.append(sFormat.format(hour));
        builder.append(":");
        builder.append(sFormat.format(minute));
        return builder.toString();

    }

    /**
     * 时间格式化
     *
     * @return 0 格式化为 00
     */
    public static String getComplementFormatTime(int t) {
        return sFormat.format(t);
    }

    /**
     * Up to two decimals with trailing zeros dropped: 3.0f gives "3" and 3.456f gives "3.46". The
     * double overload behaves the same way.
     */
    public static String getIntegerFormatTime(float t) {
        return sFormat2.format(t);
    }

    public static String getIntegerFormatTime(double t) {
        return sFormat2.format(t);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and the default time
     * zone.
     */
    public static String getTimeStr(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * If parsing fails, the stack trace is printed and the current time in milliseconds is
     * returned in place of a parsed value.
     */
    public static long getDateFromStr(String pattern, String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            Date date = format.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * Uses only the raw offset, so daylight saving is not included. Integer division truncates
     * half-hour zones: +5:30 (19800000 ms) gives 5.
     */
    public static int getTimezoneOffset() {
        TimeZone localTimeZone = TimeZone.getDefault();
        int rawOffset = localTimeZone.getRawOffset();
        return rawOffset / 3600000;
    }

    /**
     * Zero parts are left out: 50 gives 2 days and 2 hours, "2天2时"; 48 gives "2天"; 0 gives an
     * empty string.
     */
    public static String hourToDayHour(int hour) {
        int day = hour / 24;
        int residueHour = hour % 24;
        StringBuilder builder = new StringBuilder();
        if(day > 0){
            builder.append(day).append("天");
        }
        if(residueHour > 0){
            builder.append(residueHour).append("时");
        }

        return builder.toString();
    }

    /**
     * Leftover seconds are dropped: 3725 gives 1 hour, then 125 seconds, which is 2 minutes, so
     * the result is "01小时02分钟". Under an hour only minutes show, so 59 gives "00分钟".
     */
    public static String secondToHourMin(long second) {
        int hour, minute;
        hour = (int) (second / 3600);
        int afterHourSecond = (int) (second - hour * 3600);
        minute = (int) (afterHourSecond / 60);
        if (hour > 0) {
            return sFormat.format(hour) + "小时" + sFormat.format(minute) + "分钟";
        } else {
            return sFormat.format(minute) + "分钟";
        }


    }

    /**
     * Only non-zero parts are printed, with no padding. Minutes take the longer suffix 分钟 only
     * when there are no days or hours. For example, 90061 gives "1天1时1分1秒" and 0 gives an empty
     * string.
     */
    public static String secondToDayHourMin(long second) {
        int day, hour, minute, certainSecond;
        StringBuilder stringBuilder = new StringBuilder();
        day = (int) (second / (24 * 3600));
        long afterDaySecond = second - day * 3600 * 24;

        hour = (int) (afterDaySecond / 3600);
        long afterHourSecond = afterDaySecond - hour * 3600;

        minute = (int) afterHourSecond / 60;
        certainSecond = (int) (afterHourSecond - minute * 60);
        if (day > 0) {
            stringBuilder.append(day).append("天");
        }
        if (hour > 0) {
            stringBuilder.append(hour).append("时");
        }
        if (minute > 0) {
            stringBuilder.append(minute);
            if (day == 0 && hour == 0) {
                stringBuilder.append("分钟");
            } else {
                stringBuilder.append("分");
            }
        }
        if (certainSecond > 0) {
            stringBuilder.append(certainSecond).append("秒");
        }
        return stringBuilder.toString();
    }

    /**
     * Hours are not capped at 24: 90061 gives "25:01:01".
     */
    public static String secondToHourMinFormat(long second) {
        int hour, minute;
        hour = (int) (second / 3600);
        long afterHourSecond = second - hour * 3600;
        minute = (int) (afterHourSecond / 60);
        int certainSecond = (int) (afterHourSecond - minute * 60);
        return sFormat.format(hour) + ":" + sFormat.format(minute) + ":" + sFormat.format(certainSecond);
    }

    /**
     * Minutes are not capped at 60: 3725 gives "62:05".
     */
    public static String secondToMinuteSecond(long second) {
        int minute = (int) (second / 60);
        int certainSecond = (int) (second - minute * 60);
        return sFormat.format(minute) + ":" + sFormat.format(certainSecond);
    }

    public static String secondToHourMinSecond(long second) {
        int day, hour, minute, certainSecond;
        // Only counts strictly above 86400 take the day form. Exactly 86400 prints "24小时00分00秒",
        // while 86401 prints "01天00小时00分01秒".
        if (second > 86400) {
            day = (int) (second / (24 * 3600));
            long afterDaySecond = second - day * 3600 * 24;
            hour = (int) (afterDaySecond / 3600);
            long afterHourSecond = afterDaySecond - hour * 3600;
            minute = (int) (afterHourSecond / 60);
            certainSecond = (int) (afterHourSecond - minute * 60);
            return sFormat.format(day) + "天" + sFormat.format(hour) + "小时" + sFormat.format(minute) + "分" + sFormat.format(certainSecond) + "秒";
        }
        int hour2, minute2;
        hour2 = (int) (second / 3600);
        long afterHourSecond = second - hour2 * 3600;
        minute2 = (int) (afterHourSecond / 60);
        int certainSecond2 = (int) (afterHourSecond - minute2 * 60);
        return sFormat.format(hour2) + "小时" + sFormat.format(minute2) + "分" + sFormat.format(certainSecond2) + "秒";
    }

    /**
     * time is in epoch seconds. The bounds are strict: exactly 3600 seconds ago gives "60分钟前". A
     * distance of 60 seconds or less, including future times that give a negative distance, gives
     * "刚刚".
     */
    public static String timeDistanceNow(long time) {
        long distanceNow = System.currentTimeMillis() / 1000 - time;
        if (distanceNow > 24 * 60 * 60) {//大于1天
            return distanceNow / (24 * 60 * 60) + "天前";
        } else if (distanceNow > 60 * 60) {//大于1小时
            return distanceNow / (60 * 60) + "小时前";
        } else if (distanceNow > 60) {//大于1分钟
            return (distanceNow / 60) + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * time is in seconds and is converted to milliseconds. The hour and minute come from the
     * default time zone and are zero-padded here, so 9:05 gives "09:05".
     */
    public static String getHourMinuteStr(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minuter = calendar.get(Calendar.MINUTE);
        String hourStr = "" + hour;
        String minuterStr = "" + minuter;
        if (hour < 10) {
            hourStr = "0" + hour;
        }
        if (minuter < 10) {
            minuterStr = "0" + minuter;
        }
        return hourStr + ":" + minuterStr;
    }
}
