/*
 * Models the cloud response envelope, whose inner MobBaseRes holds the code, desc, message and
 * typed result. Both levels are Serializable, so a parsed response can go through Java
 * serialization.
 */
package com.mimemex.commonviomi.api.bean;

import java.io.Serializable;

/**
 * 云端接口的通用返回：{"mobBaseRes":{"code":100,"desc":"...","message":"...","result":...}}
 */
public class MimemexHttpResponse<T> implements Serializable {

    private MobBaseRes<T> mobBaseRes;

    public MobBaseRes<T> getMobBaseRes() {
        return mobBaseRes;
    }

    public void setMobBaseRes(MobBaseRes<T> mobBaseRes) {
        this.mobBaseRes = mobBaseRes;
    }

    @Override
    public String toString() {
        return "MimemexHttpResponse{mobBaseRes=" + mobBaseRes + '}';
    }

    public static class MobBaseRes<T> implements Serializable {
        /**
         * 成功码
         */
        public static final int CODE_SUCCESS = 100;

        private int code;
        private String desc;
        private String message;
        /**
         * Serializing a whole response succeeds only if the runtime result object is itself
         * Serializable.
         */
        private T result;

        public boolean success() {
            // An unset code stays 0, so it reads as a failure.
            return code == CODE_SUCCESS;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }

        @Override
        public String toString() {
            // Prints every field, so a logged response shows the full inner body.
            return "MobBaseRes{code=" + code + ", desc='" + desc + "', message='" + message + "', result=" + result + '}';
        }
    }
}
