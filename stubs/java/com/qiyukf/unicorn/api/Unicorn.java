// Stand-in for the Qiyu (NetEase customer service) SDK: no service chat here; it only keeps the
// visitor identity that the app hands over at sign-in and drops it at sign-out.
package com.qiyukf.unicorn.api;

public class Unicorn {

    private static YSFUserInfo userInfo;

    /** Sets (or with null clears) the visitor identity; true when accepted. */
    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** Signs the visitor out of the service chat. */
    public static void logout() {
        userInfo = null;
    }
}
