/*
 * A Throwable that carries only a message, used to wrap crash report text.
 */
package com.mimemex.viomidevice.react.error;

public class MimemexRNException extends Throwable {

    public MimemexRNException(String message) {
        super(message);
    }
}
