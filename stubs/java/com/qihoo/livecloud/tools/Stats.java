// Stand-in for the Qihoo live cloud SDK tools: statistics. The native library isn't on this host.
package com.qihoo.livecloud.tools;

public class Stats {
    public static String getNativeVersion() {
        return "";
    }
}
