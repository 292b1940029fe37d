/*
 * Room type converters that store a Date as its millisecond timestamp in a Long column, passing
 * null through unchanged in both directions.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.converter;

import androidx.room.TypeConverter;

import java.util.Date;

//转换器

/**
 * 因为Room不允许直接将复杂的数据类型存入SQLite，需要将Date 转为 Long
 * DateConverter来实现存日期字段的转换
 */
public class DateConverter {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestmap(Date value) {
        return value == null ? null : value.getTime();
    }
}
