// Stand-in for the Umeng vendor push channel (org.android.agoo.vivo), not served by any registry:
// the vendor's push service cannot be had here, so registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
