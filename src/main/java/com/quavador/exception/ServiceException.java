/*
 * CodedException fixed at code 1002, the same code as ConnectionException, so telling the two
 * apart needs the type, not getCode.
 */
package com.quavador.exception;

public class ServiceException extends CodedException {
    public static final long serialVersionUID = -9016496369828887591L;

    public ServiceException() {
        super(1002);
    }

    public ServiceException(String str) {
        super(1002, str);
    }

    public ServiceException(Throwable cause) {
        super(1002, cause);
    }

    public ServiceException(String str, Throwable th) {
        super(1002, str, th);
    }
}
