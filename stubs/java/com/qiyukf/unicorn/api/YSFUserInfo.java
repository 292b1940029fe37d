// Stand-in for the Qiyu (NetEase customer service) SDK: the visitor identity handed to Unicorn.setUserInfo.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    /** The app's user id; null means an anonymous visitor. */
    public String userId;
    /** Extra visitor fields as a JSON array of {"key":..,"value":..} objects. */
    public String data;
    public String authToken;
}
