// Stand-in for the Umeng vendor push channel (org.android.agoo.xiaomi), not served by any registry:
// the vendor's push service cannot be had here, so registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey, boolean checkManifest) {
    }
}
