// Stand-in for the speech SDK's native front-end signal processing kernel (libfespd.so, JNI): the library does not load on a JVM.
package com.quavador.kernel;

public class Fespd {
    /** Whether libfespd loaded: never on a JVM. */
    public static boolean loaded = false;
}
