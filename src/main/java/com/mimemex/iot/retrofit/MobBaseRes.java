package com.mimemex.iot.retrofit;

import java.io.Serializable;

/**
 * Outer wrapper of the account cloud's replies: {"mobBaseRes": {...}}.
 */
public class MobBaseRes<T> implements Serializable {
    private T mobBaseRes;

    public T getMobBaseRes() {
        return mobBaseRes;
    }

    public void setMobBaseRes(T mobBaseRes) {
        this.mobBaseRes = mobBaseRes;
    }
}
