package com.quavador.dui.dds.exceptions;

/**
 * Thrown by agent calls made before DDS reports full init (init status 2).
 */
public class DDSNotInitCompleteException extends Exception {
    public DDSNotInitCompleteException() {
        super("DDS is not init complete");
    }

    public DDSNotInitCompleteException(String msg) {
        super(msg);
    }
}
