package com.mimemex.commonviomi.util;

/**
 * The channel the app was installed or opened from (set from a short link), sent as regChannel
 * when an account is created.
 */
public enum ChannelInfo {
    channel;

    private String mChannel;

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }
}
