/*
 * Picks the Chinese or English text of a card description from the default locale, caching the
 * locale code after first use.
 */
package com.mimemex.devicelib.card.utils;

import com.mimemex.devicelib.bean.DeviceCard;

import java.util.Locale;

public class LanguageTextUtils {
    /**
     * Language_country code, e.g. "zh_CN"; set on first lookup and reused afterwards.
     */
    static String currLanguage;

    /**
     * 根据语言获取文字描述
     *
     * @param descs 文字描述
     * @return
     */
    public static String getText(DeviceCard.LanguageTextDesc descs) {
        String realText = getTextReal(descs);
        return realText == null ? "" : realText;
    }

    private static String getTextReal(DeviceCard.LanguageTextDesc descs) {
        if (descs == null) return null;
        // Only the exact code "zh_CN" selects Chinese; "zh_TW" or any other locale falls back to
        // English.
        if (currLanguage().equals("zh_CN")) {
            return descs.getZh_CN();
        } else {
            return descs.getEn();
        }
    }

    /**
     * 获取当前的语言代码
     *
     * @return
     */
    private static String currLanguage() {
        if (currLanguage == null) {
            Locale locale = Locale.getDefault();
            currLanguage = locale.getLanguage() + "_" + locale.getCountry();
        }
        return currLanguage;
    }
}
