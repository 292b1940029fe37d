/*
 * Wraps the server's basic reply in one typed envelope. MimemexHttpResponse holds a single
 * MobBaseRes, whose generic result field carries the payload and whose code, desc, switchKey and
 * eventContent fields carry status data. Callers test success() and isReport() before reading
 * getResult(); both checks are plain field comparisons with no other shared state.
 */
package com.mimemex.devicelib.bean;

public class MimemexHttpResponse<T> {

    /**
     * 服务器返回基本数据
     */
    private MobBaseRes<T> mobBaseRes;


    public MimemexHttpResponse(MobBaseRes<T> mobBaseRes) {
        this.mobBaseRes = mobBaseRes;
    }

    /**
     * The no-arg form leaves mobBaseRes null, so getMobBaseRes() returns null until
     * setMobBaseRes() is called.
     */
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
        return "MimemexHttpRespone{" +
                "mobBaseRes=" + mobBaseRes +
                '}';
    }

    //服务器基本返回数据
    public static class MobBaseRes<R> {
        /**
         * Typed payload; when used as the outer field, R is bound to the outer T.
         */
        R result;
        int code;
        String desc;


        int switchKey;
        Object eventContent;

        /**
         * Only a code of exactly 100 counts as success, so any other value fails, including the
         * default 0 left by the no-arg constructor.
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

        public int getSwitchKey() {
            return switchKey;
        }

        public void setSwitchKey(int switchKey) {
            this.switchKey = switchKey;
        }

        public Object getEventContent() {
            return eventContent;
        }

        public void setEventContent(Object eventContent) {
            this.eventContent = eventContent;
        }

        /**
         * True only when switchKey equals 1, so an unset switchKey stays 0 and reads as false.
         */
        public boolean isReport() {
            return this.switchKey == 1;
        }

        /**
         * Leaves switchKey at 0 and eventContent null, so isReport() is false for objects built
         * here until the setters are used.
         */
        public MobBaseRes(R result, int code, String desc) {
            this.result = result;
            this.code = code;
            this.desc = desc;
        }

        public MobBaseRes() {
        }

        @Override
        public String toString() {
            return "MobBaseRes{" +
                    "result=" + result +
                    ", code=" + code +
                    ", desc='" + desc + '\'' +
                    ", switchKey=" + switchKey +
                    ", eventContent=" + eventContent +
                    '}';
        }
    }


}
