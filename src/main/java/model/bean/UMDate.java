/*
 * Date holder with public day, month and year; nothing checks the noted ranges.
 */
package model.bean;

/**
 * 固件级别的年月日
 */

public class UMDate {
//    1 ~ 31
    public int day;
//    1 ~ 12
    public int month;
    public int year;
}
