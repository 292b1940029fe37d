/*
 * Throwable that is neither Exception nor Error and carries only an integer code.
 */
package com.quavador.exception;

public class CodedThrowable extends Throwable {
    public static final long serialVersionUID = 7330519489840500997L;

    public int code;

    public int getCode() {
        return this.code;
    }

    public CodedThrowable(int i) {
        this.code = i;
    }
}
