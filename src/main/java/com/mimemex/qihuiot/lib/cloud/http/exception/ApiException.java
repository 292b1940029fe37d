/*
 * Exception with a numeric code and a display text that is also its message. toString returns only
 * that text, or an empty string when it is null, without the class name.
 */
package com.mimemex.qihuiot.lib.cloud.http.exception;

/**
 * Error of a backend call, with one of the CustomException codes.
 */
public class ApiException extends Exception {

    private final int code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String toString() {
        return displayMessage == null ? "" : displayMessage;
    }
}
