/*
 * CodedException fixed at code 1009, with an optional message but no cause.
 */
package com.quavador.exception;

public class InitException extends CodedException {
    public static final long serialVersionUID = 6908339749836826785L;

    public InitException() {
        super(1009);
    }

    public InitException(String str) {
        super(1009, str);
    }
}
