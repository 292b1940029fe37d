/*
 * CodedException whose code is 1002 whichever constructor is used; the constructors differ only in
 * the message and cause they pass on.
 */
package com.quavador.exception;

public class ConnectionException extends CodedException {
    public static final long serialVersionUID = -1426533877490484964L;

    public ConnectionException() {
        super(1002);
    }

    public ConnectionException(String str, Throwable th) {
        super(1002, str, th);
    }

    public ConnectionException(String str) {
        super(1002, str);
    }

    public ConnectionException(Throwable cause) {
        super(1002, cause);
    }
}
