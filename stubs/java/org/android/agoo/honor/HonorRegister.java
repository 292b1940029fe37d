// Stand-in for the Umeng vendor push channel (org.android.agoo.honor), not served by any registry:
// the vendor's push service cannot be had here, so registering does nothing.
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    public static void register(Context context) {
    }
}
