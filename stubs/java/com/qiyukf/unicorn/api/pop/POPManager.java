// Stand-in for the Qiyu (NetEase customer service) SDK: per-shop sessions and their unread counts.
package com.qiyukf.unicorn.api.pop;

import java.util.HashMap;
import java.util.Map;

public class POPManager {
    private static final Map<String, Integer> UNREAD = new HashMap<>();

    public static void clearUnreadCount(String shopId) {
        UNREAD.remove(shopId);
    }

    public static int getUnreadCount(String shopId) {
        Integer n = UNREAD.get(shopId);
        return n == null ? 0 : n;
    }
}
