// Stand-in for the Umeng push SDK (com.umeng.message), not served by any registry: message
// tracking reports to the Umeng cloud, which cannot be had here, so nothing is sent.
package com.umeng.message;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance() {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage message) {
    }
}
