package com.mimemex.qihuiot.lib;

import android.content.Context;

import com.mimemex.qihuiot.lib.ApplyTokenType;

/**
 * Settings of the Qihoo camera library, read through MimemexQihuIOTManager's static getters.
 * showLogLevel is an android.util.Log level: lines below it are not printed (7 prints nothing but
 * asserts).
 */
public class MimemexQihuIOTConfig {
    public Context appContext;
    public String appKey;
    public String appSecret;
    public String qihuPK;
    public ApplyTokenType applyTokenType = ApplyTokenType.QIHU360;
    public int showLogLevel = 7;
    public boolean isDebugChannel;
    public String mimemexBaseUrl;
    public String qihu360BaseUrl;
}
