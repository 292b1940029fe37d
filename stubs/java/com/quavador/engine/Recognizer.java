// Stand-in for the speech SDK's native recogniser kernel (.so): nothing is loaded on a JVM, so
// audio fed to it is dropped.
package com.quavador.engine;

public class Recognizer {

    public int load(String path, String params) {
        return -1;
    }

    public int feed(byte[] data, int last) {
        return -1;
    }

    public int stop() {
        return -1;
    }
}
