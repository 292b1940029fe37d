// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: SDK failure.
package com.lanvirel.common.exception;

public class MiotException extends Exception {
    public MiotException(String message) {
        super(message);
    }
}
