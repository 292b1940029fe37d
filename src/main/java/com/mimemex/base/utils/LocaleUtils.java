/*
 * Reports the current locale, either from a context or from the JVM default, and formats the
 * default locale as a language tag.
 */
package com.mimemex.base.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 语言工具
 */
public class LocaleUtils {

    /**
     * 当前界面语言, from the context's configuration.
     */
    public static Locale getLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        // From Android N the configuration holds a list of locales, and the first one has top
        // priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 语言标识, underscore form as the server expects it, e.g. "zh_CN", "en_US".
     */
    public static String getLanguageTag() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // With no country only the language is returned, e.g. "en" rather than "en_".
        if (TextUtils.isEmpty(country)) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + country;
    }
}
