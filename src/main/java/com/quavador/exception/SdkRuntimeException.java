/*
 * Unchecked exception without a code, built from a message, a cause, or both, each passed straight
 * to RuntimeException.
 */
package com.quavador.exception;

public class SdkRuntimeException extends RuntimeException {
    public static final long serialVersionUID = -6468967874576651628L;

    public SdkRuntimeException(String str) {
        super(str);
    }

    public SdkRuntimeException(Throwable cause) {
        super(cause);
    }

    public SdkRuntimeException(String str, Throwable cause) {
        super(str, cause);
    }
}
