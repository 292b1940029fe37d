/*
 * Supplies browser name and version for analytics uploads; both methods always return an empty
 * string.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;

public class UserAgentUtil {

	/**
	 * 浏览器版本 或者 UA信息

	 */
	public static String getBrowserVersionInfo(Context context) {
		return "";
	}

	/** 浏览器名字 **/
	public static String getUaFamily(Context context) {
		return "";
	}

}
