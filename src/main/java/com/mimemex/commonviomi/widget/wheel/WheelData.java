/*
 * Holds one picker entry, a text value with an optional bitmap and drawable resource id, and
 * builds lists of zero-padded year, month and day strings from the device clock. The static
 * builders read the current date through Calendar.getInstance() on every call, so their output
 * changes with the date. getDays turns a chosen year and month into that month's length.
 */
package com.mimemex.commonviomi.widget.wheel;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelData {
    private int bmpResId;
    private Bitmap bmp;

    private String data;

    public WheelData(String data) {
        this.data = data;
    }

    public WheelData(int bmpResId, Bitmap bmp, String data) {
        this.bmpResId = bmpResId;
        this.bmp = bmp;
        this.data = data;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public int getBmpResId() {
        return bmpResId;
    }

    public void setBmpResId(int bmpResId) {
        this.bmpResId = bmpResId;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 获取100年以内的年份
     */
    public static List<WheelData> getYears() {

        List<WheelData> datas = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Counts i from 100 down to 1, so with current year Y the list runs from Y-100 up to Y-1
        // in ascending order and leaves Y itself out.
        for (int i = 100; i > 0; i--) {
            datas.add(new WheelData(String.valueOf(year - i)));
        }
        return datas;
    }

    /**
     * 获取范围年份
     */
    public static List<WheelData> getYears(int limit) {

        List<WheelData> datas = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The loop includes i == 0, so this gives limit + 1 entries ending with the current year;
        // a negative limit yields an empty list.
        for (int i = limit; i >= 0; i--) {
            datas.add(new WheelData(String.valueOf(year - i)));
        }
        return datas;
    }

    public static List<WheelData> getMonths() {
        List<WheelData> datas = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            String monthInt = i < 10 ? "0" + i : i + "";
            datas.add(new WheelData(monthInt));
        }
        return datas;
    }

    public static List<WheelData> getMonthsThisYear() {
        List<WheelData> datas = new ArrayList<>();
        // Calendar.MONTH is zero-based, so month + 1 is the current month number and the list
        // stops at it.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        for (int i = 1; i <= month + 1; i++) {
            String monthInt = i < 10 ? "0" + i : i + "";
            datas.add(new WheelData(monthInt));
        }
        return datas;
    }

    public static List<WheelData> getDays(int year, int month) {
        List<WheelData> datas = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Callers pass a 1-based month, converted here to Calendar's zero-based field.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps within the same month to its last day without changing
        // month or year, so for month 2 of a leap year days becomes 29.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);

        int days = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= days; i++) {
            String dayInt = i < 10 ? "0" + i : i + "";
            datas.add(new WheelData(dayInt));
        }
        return datas;
    }

    public static List<WheelData> getDaysThisMonth(int year, int month) {
        List<WheelData> datas = new ArrayList<>();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);

        // The count comes from today's day of the month, so the list runs from 01 up to today.
        for (int i = 1; i <= day; i++) {
            String dayInt = i < 10 ? "0" + i : i + "";
            datas.add(new WheelData(dayInt));
        }
        return datas;
    }
}
