/*
 * Serializable generic holder for a single payload under the field name mobBaseRes.
 */
package com.mimemex.confignetwork.http.response;

import java.io.Serializable;

public class MobBaseRes<T> implements Serializable {

    /**
     * A fixed id keeps the serialized form readable after changes that leave the fields intact.
     */
    private static final long serialVersionUID = -2761471158505096414L;
    private T mobBaseRes;

    public T getMobBaseRes() {
        return mobBaseRes;
    }

    public void setMobBaseRes(T mobBaseRes) {
        this.mobBaseRes = mobBaseRes;
    }
}
