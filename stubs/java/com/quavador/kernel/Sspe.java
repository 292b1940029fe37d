// Stand-in for the speech SDK's native speech enhancement kernel (libsspe.so, JNI): the library does not load on a JVM.
package com.quavador.kernel;

public class Sspe {
    /** Whether libsspe loaded: never on a JVM. */
    public static boolean loaded = false;

    /** Called by the kernel with its current config (olderr 0 when configbuff holds it). */
    public interface config_callback {
        int run(int olderr, byte[] configbuff, int bufflen);
    }
}
