/*
 * Checked exception that carries an integer code along with the usual message and cause. Each
 * constructor takes the code first and passes the message and cause through to Exception.
 */
package com.quavador.exception;

public class CodedException extends Exception {
    public static final long serialVersionUID = 3731842424390998726L;

    /**
     * Public and not final, so code may be changed after construction.
     */
    public int code;

    public int getCode() {
        return this.code;
    }

    public CodedException(int i) {
        this.code = i;
    }

    public CodedException(int i, String str) {
        super(str);
        this.code = i;
    }

    public CodedException(int i, Throwable cause) {
        super(cause);
        this.code = i;
    }

    public CodedException(int i, String str, Throwable th) {
        super(str, th);
        this.code = i;
    }
}
