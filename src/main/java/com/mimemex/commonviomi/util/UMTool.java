/*
 * Static helpers for copying a stream to a file, splitting a long into bits, parsing and
 * formatting date strings, and cleaning short strings. The date helpers parse with
 * SimpleDateFormat patterns in the default time zone and build their results by hand from Calendar
 * fields. Month and day therefore come out without zero padding, e.g. month 3 day 7 gives "3-7".
 * Parse failures are swallowed rather than thrown: depending on the method, the result then falls
 * back to the current date, 0, zeroed fields or null.
 */
package com.mimemex.commonviomi.util;

import com.mimemex.commonviomi.model.UMDate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UMTool {

    /**
     * Copies in 8192-byte chunks and closes both streams whether or not the copy completes. Exceptions are
     * printed and swallowed, so callers cannot tell a failed copy from a complete one.
     */
    public static void inputstreamtofile(InputStream ins, File file) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            // read may fill less than the whole buffer, so each pass writes only bytesRead bytes.
            // A return of -1 marks the end of the stream.
            while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (ins != null) ins.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //long 转bytes
    public static byte[] longToByte(long number) {
        long temp = number;
        // Produces 22 entries, each 0 or 1, least significant bit first, and drops bits above the
        // 22nd. Example: 5 (binary 101) gives 1,0,1 followed by 19 zeros.
        byte[] b = new byte[22];
        for (int i = 0; i < b.length; i++) {
            b[i] = Long.valueOf(temp & 0x01).byteValue();// 将最低位保存在最低位
            temp >>= 1; // 向右移1位
        }
        return b;
    }


    /**
     * Parses yyyy-MM-dd, then reads day, month (shifted up from Calendar's 0-based value) and year
     * from the formatter's own calendar, which parse has just set. On failure the UMDate comes
     * back with whatever defaults its fields hold. Parsing is lenient by default, so an
     * out-of-range day rolls into the next month.
     */
    public static UMDate day(String dateStr) {
        UMDate return_date = new UMDate();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            formatter.parse(dateStr);
            return_date.day = formatter.getCalendar().get(Calendar.DAY_OF_MONTH);
            return_date.month = formatter.getCalendar().get(Calendar.MONTH) + 1;
            return_date.year = formatter.getCalendar().get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return return_date;
    }

    /**
     * Returns whole seconds since the epoch, reading the string in the default time zone. Returns
     * 0 when the text does not parse.
     */
    public static long toTime(String dateStr) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long rt = 0;
        try {
            Date d = df.parse(dateStr);
            rt = d.getTime() / 1000;
        } catch (ParseException ignored) {
        }
        return rt;
    }

    public static String toDate(long rt) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // rt is in seconds and is multiplied up to milliseconds before formatting, which is the
        // reverse of toTime.
        return df.format(rt * 1000);
    }

    public static String toDate2(long rt) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(rt * 1000);
    }

    public static String getCurrentDay() {
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例

        int currentyear = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DAY_OF_MONTH);

        // Builds an unpadded year-month-day for today, the same shape the other builders in this
        // class produce.
        return currentyear + "-" + month + "-" + day;
    }

    public static String getNext6Day(String datestr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar date = Calendar.getInstance();
        try {
            // If parsing throws, add is skipped and the Calendar keeps today's date. Otherwise the
            // result is six days after datestr, as month/day without the year.
            date.setTime(format.parse(datestr));
            date.add(Calendar.DATE, 6);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        return (month) + "/" + day;
    }

    /**
     * Applies the same six-day shift as getNext6Day but keeps the year, in year-month-day form.
     * Unparseable input gives today.
     */
    public static String getNext6Day2(String datestr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar date = Calendar.getInstance();
        try {
            date.setTime(format.parse(datestr));
            date.add(Calendar.DATE, 6);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        return (year) + "-" + (month) + "-" + day;
    }


    public static String getDay(String dateString) {
        String week[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(format.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // from 周日. Unparseable input formats today instead.
        return (month) + "/" + day + "("
                + week[date.get(Calendar.DAY_OF_WEEK) - 1] + ")";
    }

    public static String getWeekFirstDay(String dateString) {
        // Maps DAY_OF_WEEK to how many days to step back. A Monday steps back 1, a Saturday 6 and
        // a Sunday a full 7, so the result is the Sunday strictly before the given date and never
        // the date itself.
        int daySequence[] = {7, 1, 2, 3, 4, 5, 6};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(format.parse(dateString));
        } catch (ParseException ignored) {
        }
        int currentMonth = date.get(Calendar.MONTH) + 1;
        int currentDay = date.get(Calendar.DAY_OF_MONTH);
        int dayIndex = daySequence[date.get(Calendar.DAY_OF_WEEK) - 1];
        date.add(Calendar.DATE, -1 * dayIndex);

        currentDay = date.get(Calendar.DAY_OF_MONTH);
        currentMonth = date.get(Calendar.MONTH) + 1;
        int year = date.get(Calendar.YEAR);
        return year + "-" + currentMonth + "-" + currentDay;
    }

    /**
     * Rewrites characters 65281 to 65374 by subtracting 65248, which lands them on 33 to 126, and
     * turns 12288 into an ordinary space (32). All other characters are kept. A null input throws
     * from toCharArray.
     */
    public static String toDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static String getNextDay() {
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例

        // add rolls over month and year ends, so the result is always tomorrow's real date.
        ca.add(Calendar.DATE, 1);
        int currentyear = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DAY_OF_MONTH);

        return currentyear + "-" + month + "-" + day;
    }

    public static String getPerDay(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar date = Calendar.getInstance();
        try {
            // If parsing fails, the shift is skipped, so today is returned rather than the day
            // before.
            date.setTime(format.parse(dateStr));
            date.add(Calendar.DATE, -1);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        int currentyear = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);

        return currentyear + "-" + month + "-" + day;
    }


    /**
     * Keeps only the time part of a full date-time string, and returns null when the input does
     * not match the pattern.
     */
    public static String getHour(String dateStr) {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = dateFormat1.parse(dateStr);
            return dateFormat2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the seconds to an epoch-millisecond value through a Calendar in the default zone; a
     * negative count subtracts.
     */
    public static long addSecond2(long millis, int second) {
        Date date = new Date(millis);
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.SECOND, second);
        return ca.getTimeInMillis();
    }

    /**
     * The text holds only a time, so the date part is the epoch day and the result wraps at
     * midnight: "23:59:59" plus 1 gives "00:00:00". Returns null for unparseable input.
     */
    public static String addSecond(String dateStr, int second) {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date = dateFormat1.parse(dateStr);
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            ca.add(Calendar.SECOND, second);
            return dateFormat1.format(ca.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getLastDayOfMonth(String datestr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        int days = 0, month = 0, year = 0;
        try {
            formatter.parse(datestr);
            // getActualMaximum gives the length of the parsed month, e.g. 29 for a February in a
            // leap year. On a parse failure all three values stay 0 and "0-0-0" is returned.
            days = formatter.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
            month = formatter.getCalendar().get(Calendar.MONTH) + 1;
            year = formatter.getCalendar().get(Calendar.YEAR);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year + "-" + month + "-" + days;
    }

    /**
     * Removes every ':' by splitting and rejoining, e.g. "x:y:z" becomes "xyz". A null input
     * returns an empty string.
     */
    public static String macDelectDiv(String mac) {
        String result = "";
        if (mac == null) {
            return result;
        }
        String[] split = mac.split(":");
        for (int i = 0; i < split.length; i++) {
            result = result + split[i];
        }

        return result;
    }

    public static boolean isMatchPassword(String password) {
        if (password == null) {
            return false;
        }
        // The result is true only when every character is an ASCII letter or digit. The * also
        // lets an empty string match, while null gives false.
        String regex = "[0-9a-zA-Z]*";
        return password.matches(regex);
    }


}
