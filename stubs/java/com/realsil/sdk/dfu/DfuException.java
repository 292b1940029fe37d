// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): a failed DFU step (loading an image, connecting, sending) with its error code.
package com.realsil.sdk.dfu;

public class DfuException extends Exception {

    /** The image file is missing or can't be read. */
    public static final int ERROR_FILE_NOT_FOUND = 0x0101;
    /** The image file has the wrong suffix or is empty. */
    public static final int ERROR_FILE_INVALID = 0x0102;

    private final int errCode;

    public DfuException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
