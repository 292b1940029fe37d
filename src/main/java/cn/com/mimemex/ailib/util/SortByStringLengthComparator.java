package cn.com.mimemex.ailib.util;

import java.util.Comparator;

/**
 * Orders strings longest first, so that a longer match is handled before a shorter one that is
 * part of it.
 */
public class SortByStringLengthComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return Integer.compare(b.length(), a.length());
    }
}
