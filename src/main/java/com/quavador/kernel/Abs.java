package com.quavador.kernel;

import com.mimemex.vlog.Vlog;

public abstract class Abs{
    /**
     * Engine core
     */
    public long corePtr = 0;

    /**
     * Operation status
     */
    public boolean ready = false;

    /**
     * Check core
     *
     * @param action action
     * @return true if core not null,false if null
     */
    public final boolean checkCore(String action) {
        // Zero means no native core is attached; callers should skip native work when this returns
        // false.
        if (corePtr == 0) {
            Vlog.e("Opus", "core is null when call " + action);
            return false;
        }
        return true;
    }
}
