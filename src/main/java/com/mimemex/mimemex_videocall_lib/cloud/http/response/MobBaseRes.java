package com.mimemex.mimemex_videocall_lib.cloud.http.response;

/**
 * In MimemexService, the payload T is an inner BaseResponse that still has to be checked.
 */
public class MobBaseRes<T> {

    private T mobBaseRes;

    public T getMobBaseRes() {
        return mobBaseRes;
    }

    public void setMobBaseRes(T mobBaseRes) {
        this.mobBaseRes = mobBaseRes;
    }
}
