// Stand-in for Tencent VasDolly (channel reader): the channel name is read from the app's
// application meta-data "channel" (no channel is written into this build's APK), else null.
package com.tencent.vasdolly.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object channel = metaData.get("channel");
                return channel != null ? String.valueOf(channel) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
