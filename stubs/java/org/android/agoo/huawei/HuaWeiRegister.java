// Stand-in for the Umeng vendor push channel (org.android.agoo.huawei), not served by any registry:
// the vendor's push service cannot be had here, so registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
