package com.quavador.engine;

import com.mimemex.vlog.Vlog;

/** Base of the engines that run on a native handle (0 until the engine is created). */
public abstract class NativeEngine {
    protected long nativeHandle;

    /** True when the native engine exists; logs the refused operation otherwise. */
    protected boolean checkHandle(String op) {
        if (nativeHandle == 0) {
            Vlog.e("NativeEngine", op + ": native engine not created");
            return false;
        }
        return true;
    }
}
