// Stand-in for the video cloud LocalServer SDK: tells whether the LocalServer native plugin is present.
// Native libraries don't load on this host, so the plugin is valid only if its library loads.
package net.renrira.videocloud;

public class LocalServerPlugin {
    private static final LocalServerPlugin INSTANCE = new LocalServerPlugin();

    private Boolean valid;

    public static LocalServerPlugin getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPluginValid() {
        if (valid == null) {
            boolean ok;
            try {
                System.loadLibrary("localserver");
                ok = true;
            } catch (Throwable e) {
                ok = false;
            }
            valid = ok;
        }
        return valid;
    }
}
