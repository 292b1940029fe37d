/*
 * Converts between epoch times, second counts and display strings, and pads or rounds numbers for
 * display. The pattern constants feed the SimpleDateFormat methods, which build a new formatter on
 * each call in the default locale and time zone. The shared DecimalFormat fields supply
 * zero-padding and decimal trimming. Duration methods split a second count into days, hours,
 * minutes and seconds by repeated division and subtraction, then join the parts with Chinese unit
 * labels or colons.
 */
package com.mimemex.qihuiot.lib.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {
    /**
     * Pads integers to at least two digits without capping the width: 7 becomes "07", and 125
     * stays "125".
     */
    public static DecimalFormat sFormat = new DecimalFormat("00");
    /**
     * Keeps up to two decimals and drops trailing zeros, so 1.50 prints "1.5" and 2.0 prints "2".
     * sFormat3 to sFormat5 differ only in how many decimals they show and whether zeros are kept.
     */
    public static DecimalFormat sFormat2 = new DecimalFormat("0.##");
    public static DecimalFormat sFormat3 = new DecimalFormat("0.#");
    public static DecimalFormat sFormat4 = new DecimalFormat("0.00");
    public static DecimalFormat sFormat5 = new DecimalFormat("0.0");
    public static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    public static final String VC_DATE_FORMAT_PATTERN_YMD = "yyyy/MM/dd";
    public static final String VC_DATE_FORMAT_PATTERN_YMD_HM = "yyyy/MM/dd HH:mm";
    public static final String DATE_FORMAT_PATTERN_HMS = "HH:mm:ss";
    public static final String DATE_FORMAT_PATTERN_YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_PATTERN_HM = "HH:mm";
    public static final String DATE_FORMAT_PATTERN_D = "dd";
    public static final String DATE_FORMAT_PATTERN_MD = "MM-dd";
    public static final String DATE_FORMAT_PATTERN_MS = "mm:ss";

    /**
     * 将日期字符串  转为 时间戳
     */
    public static long getTime(String format, String time) {
        // Any failure, including text that does not match format, prints the stack trace and
        // returns 0. A caller therefore cannot tell a failure from the epoch itself.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getTime(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
        // The month is written as given, with no offset: month 3, day 5 at 9:07 yields "...-03-05
        // 09:07", which matches DATE_FORMAT_PATTERN_YMD_HM.
        String timeStr = sFormat.format(year) + "-" + sFormat.format(monthOfYear) + "-" + sFormat.format(dayOfMonth)
                + " " + sFormat.format(hour) + ":" + sFormat.format(minute);
        return timeStr;
    }

    public static String getComplementFormatTime(int time) {
        return sFormat.format(time);
    }

    public static String getIntegerFormatTime(float time) {
        return sFormat2.format(time);
    }

    public static String getIntegerFormatTime(double time) {
        return sFormat2.format(time);
    }


    public static String getTimeStr(String format, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(time));
    }

    public static long getDateFromStr(String format, String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;
        try {
            // Unlike getTime, a ParseException here falls back to the current time rather than 0.
            // Other exceptions are not caught and propagate.
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
        return date.getTime();
    }

    /**
     * 获取时区偏移（小时）
     */
    public static int getTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, and integer division truncates, so a zone at
        // +5:30 reports 5 and one at -3:30 reports -3.
        int offsetHour = tz.getRawOffset() / (60 * 60 * 1000);
        return offsetHour;
    }

    public static final long HOUR_MILLISECOND = 60 * 60 * 1000;
    public static final long TWO_HOUR_MILLISECOND = 2 * HOUR_MILLISECOND;

    /**
     * 小时转换为天小时
     *
     * @param hour
     */
    public static String hourToDayHour(int hour) {
        // Example: 50 hours gives day 2 and hour 2, producing "2天2时". 48 gives "2天", and 0 gives
        // an empty string because zero parts are skipped.
        int day = hour / 24;
        hour = hour % 24;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day);
            sb.append("天");
        }
        if (hour > 0) {
            sb.append(hour);
            sb.append("时");
        }
        return sb.toString();
    }

    public static String secondToHourMin(long second) {
        // Leftover seconds below a whole minute are dropped: 3725 gives "01小时02分钟", and 59 gives
        // "00分钟".
        int hour = (int) (second / 3600);
        int minute = (int) ((second - (hour * 3600)) / 60);
        String result;
        if (hour > 0) {
            result = sFormat.format(hour) + "小时" + sFormat.format(minute) + "分钟";
        } else {
            result = sFormat.format(minute) + "分钟";
        }
        return result;
    }

    public static String secondToDayHourMin(long second) {
        // Each unit is subtracted before the next is taken. For example, 3725 yields "1时2分5秒",
        // while 125 yields "2分钟5秒", because the longer minute label is used only when there is no
        // day or hour part. Zero parts are omitted, so 0 returns an empty string.
        int day = (int) (second / (24 * 3600l));
        second = second - (day * 3600 * 24);
        int hour = (int) second / 3600;
        second = second - (hour * 3600);
        int minute = (int) second / 60;
        second = second - (minute * 60);
        StringBuilder result = new StringBuilder();
        if (day > 0) {
            result.append(day);
            result.append("天");
        }
        if (hour > 0) {
            result.append(hour);
            result.append("时");
        }
        if (minute > 0) {
            result.append(minute);
            if (day == 0 && hour == 0) {
                result.append("分钟");
            } else {
                result.append("分");
            }
        }
        if (second > 0) {
            result.append(second);
            result.append("秒");
        }
        return result.toString();
    }

    /**
     * 时间转换格式
     *
     * @param second
     */
    public static String secondToHourMinFormat(long second) {
        // Hours are not folded into days, so 3725 prints "01:02:05" and 360000 prints "100:00:00".
        int hour = (int) (second / 3600);
        second = (second - (hour * 3600));
        int minute = (int) (second / 60);
        second = (int) (second - (minute * 60));
        String result = sFormat.format(hour) + ":" + sFormat.format(minute) + ":" + sFormat.format(second);
        return result;
    }

    public static String secondToMinuteSecond(long second) {
        // Minutes are not folded into hours: 3725 prints "62:05".
        int minute = (int) (second / 60);
        second = (int) (second - (minute * 60));
        String result = sFormat.format(minute) + ":" + sFormat.format(second);
        return result;
    }

    public static String secondToHourMinSecond(long second) {
        int hour, minute;
        String result;
        // Days are split out only when the count is strictly above 86400. Exactly one day prints
        // "24小时00分00秒", while 90061 prints "01天01小时01分01秒".
        if (second > (24 * 3600l)) {
            int day = (int) (second / (24 * 3600l));
            second = second - (day * 24 * 3600);
            hour = (int) (second / 3600);
            second = second - (hour * 3600);
            minute = (int) (second / 60);
            second = second - (minute * 60);
            result = sFormat.format(day) + "天" + sFormat.format(hour) + "小时" + sFormat.format(minute) + "分" + sFormat.format(second) + "秒";
        } else {
            hour = (int) (second / 3600);
            second = second - (hour * 3600);
            minute = (int) (second / 60);
            second = second - (minute * 60);
            result = sFormat.format(hour) + "小时" + sFormat.format(minute) + "分" + sFormat.format(second) + "秒";
        }


        return result;
    }

    /**
     * 描述与当前时间间隔
     *
     * @param theTime 需要比较的时间 单位 s
     */
    public static String timeDistanceNow(long theTime) {
        // The millisecond clock is divided by 1000 to match theTime in seconds. Each threshold is
        // strict, so exactly 60 seconds still reads "刚刚", 3601 reads "1小时前" and 90000 reads "1天前".
        // A time in the future gives a negative distance and also falls to "刚刚".
        long timeDistance = (System.currentTimeMillis() / 1000 - theTime);
        if (timeDistance > (24 * 60 * 60)) {
            return timeDistance / (24 * 60 * 60) + "天前";
        } else if (timeDistance > (60 * 60)) {
            return timeDistance / (60 * 60) + "小时前";
        } else if (timeDistance > 60) {
            return timeDistance / 60 + "分钟前";
        }
        return "刚刚";
    }


    /**
     * @param time 单位 s
     */
    public static String getHourMinuteStr(long time) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are scaled to milliseconds and read in the default time zone. Hour and minute
        // are zero-padded by hand, so 9:05 becomes "09:05".
        calendar.setTimeInMillis(time * 1000);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourStr;
        String minuteStr;
        hourStr = hour + "";
        if (hour < 10) {
            hourStr = "0" + hourStr;
        }
        minuteStr = minute + "";
        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }
        return hourStr + ":" + minuteStr;
    }
}
