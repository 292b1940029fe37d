// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.IDebug;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class DebugImpl implements IDebug {
    private static final DebugImpl INSTANCE = new DebugImpl();

    public static DebugImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init() {
    }

    @Override
    public void setLogLevel(int logLevel) {
    }

    @Override
    public void setAudioDebug(boolean debug) {
    }

    @Override
    public void setAudioSavePath(String path) {
    }

    @Override
    public String[] getSoVersion() {
        return new String[0];
    }
}
