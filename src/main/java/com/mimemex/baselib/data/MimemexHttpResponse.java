/*
 * Models the server's outer envelope, whose single mobBaseRes field holds the status code,
 * description, message and typed result. Callers unwrap it with getMobBaseRes and then check
 * success() on the inner object.
 */
package com.mimemex.baselib.data;

/**
 * 服务器返回的外层数据: {"mobBaseRes": {...}}.
 */
public class MimemexHttpResponse<T> {

    /**
     * 服务器返回基本数据
     */
    private MobBaseRes<T> mobBaseRes;

    /**
     * Wraps an inner body built in code; the no-argument constructor leaves mobBaseRes null until
     * setMobBaseRes is called.
     */
    public MimemexHttpResponse(MobBaseRes<T> mobBaseRes) {
        this.mobBaseRes = mobBaseRes;
    }

    public MimemexHttpResponse() {
    }

    public MobBaseRes<T> getMobBaseRes() {
        return mobBaseRes;
    }

    public void setMobBaseRes(MobBaseRes<T> mobBaseRes) {
        this.mobBaseRes = mobBaseRes;
    }

    @Override
    public String toString() {
        return "MimemexHttpResponse{" +
                "mobBaseRes=" + mobBaseRes +
                '}';
    }

    //服务器基本返回数据
    public static class MobBaseRes<R> {
        /**
         * These fields are package-private, so code in this package can set them directly as well
         * as through the setters.
         */
        R result;
        int code;
        String desc;
        /**
         * message sits beside desc; the three-argument constructor sets desc and leaves message
         * null.
         */
        String message;

        /**
         * Only code 100 counts as success.
         */
        public boolean success() {
            return this.code == 100;
        }

        public R getResult() {
            return result;
        }

        public void setResult(R result) {
            this.result = result;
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

        public MobBaseRes(R result, int code, String desc) {
            this.result = result;
            this.code = code;
            this.desc = desc;
        }

        public MobBaseRes() {
        }

        @Override
        public String toString() {
            // desc and message are quoted, so a null shows as 'null' inside the quotes.
            return "MobBaseRes{" +
                    "result=" + result +
                    ", code=" + code +
                    ", desc='" + desc + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
