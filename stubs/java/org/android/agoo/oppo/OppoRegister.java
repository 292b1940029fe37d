// Stand-in for the Umeng vendor push channel (org.android.agoo.oppo), not served by any registry:
// the vendor's push service cannot be had here, so registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
