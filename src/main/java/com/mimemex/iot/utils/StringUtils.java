package com.mimemex.iot.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * 去掉空格、制表符与换行; null stays null.
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return null;
        }
        Matcher m = BLANK.matcher(str);
        return m.replaceAll("");
    }
}
