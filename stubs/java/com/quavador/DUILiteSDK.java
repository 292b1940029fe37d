// Stand-in for the speech SDK's lite core (native engines and their authorisation, not on a JVM): no core is loaded, so it has no version.
package com.quavador;

public class DUILiteSDK {
    /** Told the outcome of the core's init and authorisation. */
    public interface InitListener {
        void success();

        void error(String errId, String error);
    }

    /** Version of the native core: none is loaded here. */
    public static String getCoreVersion() {
        return "";
    }
}
