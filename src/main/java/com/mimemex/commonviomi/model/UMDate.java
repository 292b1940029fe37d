/*
 * Plain mutable date holder. All three fields stay 0 until they are set.
 */
package com.mimemex.commonviomi.model;

/**
 * 年月日（月份从 1 开始）
 */
public class UMDate {
    public int year;
    public int month;
    public int day;
}
