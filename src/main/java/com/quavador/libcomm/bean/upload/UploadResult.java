/*
 * Plain mutable result object: setters fill the flag and the error strings, getters read them
 * back, and toString shows all three.
 */
package com.quavador.libcomm.bean.upload;

/**
 * 操作日志上传的结果，错误码以及信息
 */
public class UploadResult {
    /**
     * Starts false, so a result nobody updates reads as a failure with null error fields.
     */
    public boolean success = false;
    public String errId;
    public String errMsg;

    public String getErrId() {
        return errId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrId(String errId) {
        this.errId = errId;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "success=" + success +
                ", errId='" + errId + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
