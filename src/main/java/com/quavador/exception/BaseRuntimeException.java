/*
 * Unchecked exception base that adds only a serialization id.
 */
package com.quavador.exception;

public class BaseRuntimeException extends RuntimeException {
    public static final long serialVersionUID = -785314021592982715L;
}
