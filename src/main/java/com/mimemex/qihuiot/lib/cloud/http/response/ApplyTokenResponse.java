/*
 * Serializable holder for the token result that ResponseTransformer.handleResult unwraps from
 * BaseResponse data.
 */
package com.mimemex.qihuiot.lib.cloud.http.response;

import java.io.Serializable;

public class ApplyTokenResponse implements Serializable {
    private String token;
    /**
     * Gson's default naming maps the JSON key valid_time to this field by its exact name.
     */
    private long valid_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }
}
