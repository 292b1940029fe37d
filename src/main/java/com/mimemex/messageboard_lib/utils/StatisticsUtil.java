/*
 * Sends click and show events to the host's onWriteStatistics callback, with true meaning click
 * and false meaning show. Nothing is sent when ImConfig has no callback set.
 */
package com.mimemex.messageboard_lib.utils;

import com.mimemex.messageboard_lib.config.ImConfig;

import java.util.Map;

public class StatisticsUtil {


    /**
     * The two-argument forms use "MessageBoard" as the page id. The overloads below let the caller
     * give its own page id.
     */
    public static void click(String itemName, Map<String, Object> stringObjectMap) {
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onWriteStatistics(itemName, true, "MessageBoard", stringObjectMap);
        }
    }

    public static void show(String itemName, Map<String, Object> stringObjectMap) {
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onWriteStatistics(itemName, false, "MessageBoard", stringObjectMap);
        }
    }

    public static void click(String itemName, String pageId, Map<String, Object> stringObjectMap) {
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onWriteStatistics(itemName, true, pageId, stringObjectMap);
        }
    }

    public static void show(String itemName, String pageId, Map<String, Object> stringObjectMap) {
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onWriteStatistics(itemName, false, pageId, stringObjectMap);
        }
    }
}
