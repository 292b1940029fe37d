/*
 * Holds the values returned by an authorization step: the authorization code, the state and an
 * open id. toString includes all three, so the code appears wherever that text is logged.
 */
package com.quavador.dui.oauth;

public class AuthorizationResult {
    public String authCode;
    public String state;
    public String openId;

    public String getAuthCode() {
        return authCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getState() {
        return state;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "AuthorizationResult{" +
                "authCode='" + authCode + '\'' +
                ", state='" + state + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }
}
