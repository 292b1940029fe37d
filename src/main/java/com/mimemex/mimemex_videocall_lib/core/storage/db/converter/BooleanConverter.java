/*
 * Room type converters that store a Boolean as an integer column, writing true as 1 and reading
 * any nonzero value back as true.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.converter;

import androidx.room.TypeConverter;

//转换器

/**
 * BooleanConverter用来实现 Boolean和int相互转换
 */
public class BooleanConverter {
    @TypeConverter
    public static int toInt(Boolean value) {
        return value ? 1 : 0;
    }

    @TypeConverter
    public static Boolean toBoolean(int value) {
        return value != 0;
    }
}
