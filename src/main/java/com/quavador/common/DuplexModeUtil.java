package com.quavador.common;

/**
 * Reads the duplex mode of the dialog ("FULL_DUPLEX" or "HALF_DUPLEX", the DUPLEX_MODE config or
 * the processor policy).
 */
public class DuplexModeUtil {
    public static final String FULL_DUPLEX = "FULL_DUPLEX";
    public static final String HALF_DUPLEX = "HALF_DUPLEX";

    public static boolean isFullDuplex(String mode) {
        return FULL_DUPLEX.equalsIgnoreCase(mode);
    }

    public static boolean isHalfDuplex(String mode) {
        return HALF_DUPLEX.equalsIgnoreCase(mode);
    }
}
