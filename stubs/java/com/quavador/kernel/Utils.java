// Stand-in for the speech SDK's native utility library (JNI): record ids are made here as the kernel would, 32 hex chars.
package com.quavador.kernel;

import java.util.UUID;

public class Utils {
    public static String get_recordid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
