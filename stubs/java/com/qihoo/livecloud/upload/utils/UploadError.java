// Stand-in for the Qihoo live cloud upload SDK: why an upload failed.
package com.qihoo.livecloud.upload.utils;

public class UploadError {
    public static final int ERROR_SERVICE_UNREACHABLE = -1;
    public static final int ERROR_BAD_PARAM = -2;

    private final int errCode;
    private final String errMsg;

    public UploadError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        return "UploadError{" + errCode + ", " + errMsg + "}";
    }
}
