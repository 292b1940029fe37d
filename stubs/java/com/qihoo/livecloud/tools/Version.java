// Stand-in for the Qihoo live cloud SDK tools: checks that a module needs no newer tools version than this one.
package com.qihoo.livecloud.tools;

import android.util.Log;

public class Version {
    public static final String TOOLS_VERSION = "2.0.3.0";

    public static boolean check(String required) {
        boolean ok = compare(TOOLS_VERSION, required) >= 0;
        if (!ok) {
            Log.w("Version", "tools version " + TOOLS_VERSION + " is older than required " + required);
        }
        return ok;
    }

    static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parse(pa[i]) : 0;
            int y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
