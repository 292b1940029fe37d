/*
 * Serializable bean that pairs a token string with a long valid_time; it holds no logic beyond
 * plain getters and setters.
 */
package com.mimemex.linkvisual_lib.bean;

import java.io.Serializable;

public class ApplyTokenResponse implements Serializable {

    private String token;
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
