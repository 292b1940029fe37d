// Stand-in for the Espressif app utilities (libs.espressif.app), not served by any registry.
package libs.espressif.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtil {
    public static String getPkgName(Context context) {
        return context.getPackageName();
    }

    /**
     * versionName of this package, or "" when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
