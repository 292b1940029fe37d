/*
 * Formats the default time zone's standard offset from UTC as a sign prefix followed by
 * zero-padded hours, minutes and seconds.
 */
package com.mimemex.iot.utils;

import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtils {

	/**
	 * 获取当前时区（UTC+08:00:00）
	 */
	public static String getUTCOffset() {
		TimeZone timeZone = TimeZone.getDefault();
		// getRawOffset excludes daylight saving time, so the result does not change when summer
		// time starts or ends.
		int offset = timeZone.getRawOffset();
		String sign;
		if (offset < 0) {
			sign = "UTC-";
		} else {
			sign = "UTC+";
		}
		long absoffset = Math.abs(offset);
		// Worked example: a raw offset of -19800000 ms gives the "UTC-" prefix, then 19800 s, 330
		// min and 5 h. After the remainders, minute is 30 and second is 0, so the result is
		// "UTC-05:30:00".
		long second = absoffset / 1000;
		long minute = second / 60;
		long hour = minute / 60;
		second = second % 60;
		minute = minute % 60;

		System.out.println(hour + "时" + minute + "分" + second + "秒");

		StringBuilder sb = new StringBuilder();
		// Locale.US keeps the digits ASCII whatever the device locale is.
		sb.append(sign).append(String.format(Locale.US,"%02d", hour)).append(":").append(String.format(Locale.US,"%02d", minute)).append(":").append(String.format(Locale.US,"%02d", second));
		return sb.toString();
	}

}
