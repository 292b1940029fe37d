// Stand-in for the Talletro route library SDK: result codes of a route request. SUCCESS is the
// HTTP 200 the request task starts from; the others are reported as "error_code" in its JSON.
package com.talletro.requestUtils.routelibrary.common;

public enum RouteErrorCode {
    SUCCESS(200),
    UNKNOWN_ERROR(-1),
    INVALID_IO(-2),
    REQUEST_NOT_ON_MAIN(-3),
    REQUEST_CANCELLED(-4);

    private final int errorCode;

    RouteErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
