package com.quavador.common;

/**
 * The duplex mode checks (DuplexModeUtil) under the name its callers use.
 */
public class DuplexChecker extends DuplexModeUtil {
}
