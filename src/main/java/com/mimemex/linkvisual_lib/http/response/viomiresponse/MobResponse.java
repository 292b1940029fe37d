/*
 * Wraps the reply in a single field, mobBaseRes. Its nested class holds code, desc and result, so
 * callers read the outer object first and then the nested one.
 */
package com.mimemex.linkvisual_lib.http.response.viomiresponse;

/**
 * Reply of the maker's mobile services, {"mobBaseRes": {"code":100,"desc":"","result":...}}.
 */
public class MobResponse<T> {
    /**
     * Stays null until it is set, so a call such as getMobBaseRes().success() needs a null check
     * first.
     */
    private MobBaseRes<T> mobBaseRes;

    public MobBaseRes<T> getMobBaseRes() {
        return mobBaseRes;
    }

    public void setMobBaseRes(MobBaseRes<T> mobBaseRes) {
        this.mobBaseRes = mobBaseRes;
    }

    public static class MobBaseRes<T> {
        /**
         * A primitive int, so a code that is never set reads as 0, which success() treats as
         * failure.
         */
        private int code;
        private String desc;
        private T result;

        /**
         * Only code 100 counts as success.
         */
        public boolean success() {
            return code == 100;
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

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }
}
