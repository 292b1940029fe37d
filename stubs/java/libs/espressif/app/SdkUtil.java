// Stand-in for the Espressif app utilities (libs.espressif.app), not served by any registry.
package libs.espressif.app;

import android.os.Build;

public class SdkUtil {
    public static boolean isAtLeastM_23() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
