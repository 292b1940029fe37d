/*
 * Generic holder for a reply nested under mobBaseRes, carrying a typed result together with a
 * numeric code and a description; success() decides from the code alone, independent of whether a
 * result is present.
 */
package com.mimemex.shoprnmanager.bean;

/**
 * Server reply wrapper: {"mobBaseRes": {"code":..., "desc":..., "result":...}}.
 */
public class MimemexHttpResponse<T> {

    /**
     * Left null by the no-argument constructor until setMobBaseRes runs, so getMobBaseRes can
     * return null.
     */
    private MobBaseRes<T> mobBaseRes;

    public MimemexHttpResponse() {
    }

    public MimemexHttpResponse(MobBaseRes<T> mobBaseRes) {
        this.mobBaseRes = mobBaseRes;
    }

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

    /**
     * Declares its own type parameter R; the outer class fixes it to T through the mobBaseRes
     * field.
     */
    public static class MobBaseRes<R> {
        private R result;
        /**
         * Defaults to 0 when unset, which success() treats as failure.
         */
        private int code;
        private String desc;

        /**
         * Only code 100 counts as success.
         */
        public boolean success() {
            return code == 100;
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

        @Override
        public String toString() {
            return "MobBaseRes{result=" + result + ", code=" + code + ", desc='" + desc + "'}";
        }
    }
}
