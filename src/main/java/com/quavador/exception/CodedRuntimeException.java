/*
 * Unchecked exception that carries an integer code. The no-argument constructor sets it to 0, and
 * neither constructor sets a message or cause.
 */
package com.quavador.exception;

public class CodedRuntimeException extends RuntimeException {
    public static final long serialVersionUID = 7906596804233893092L;

    public int code;

    public int getCode() {
        return this.code;
    }

    public CodedRuntimeException(int i) {
        this.code = i;
    }

    public CodedRuntimeException() {
        this.code = 0;
    }
}
