package com.quavador.libcomm.bean.wakeup;

/**
 * Which wake-up kernel a {@link WakeupCfg} is built for. LocalWakeupCore picks the engine by
 * ordinal: single mic, multiple mic (fespx), increment.
 */
public enum KernelType {
    TYPE_WAKEUP,
    TYPE_FESPX,
    TYPE_WAKEUP_INCREMENT
}
