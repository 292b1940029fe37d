/*
 * Plain holder of the tokens. Each field is set through its setter and read back unchanged through
 * its getter.
 */
package com.quavador.dui.oauth;

/**
 * Tokens returned by the OAuth server. expire is the server's expires_in value.
 */
public class TokenResult {
    private String accessToken;
    private String refreshToken;
    private long expire;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    /**
     * Only expire is printed, so neither token appears when the result is logged.
     */
    @Override
    public String toString() {
        return "TokenResult{expire=" + expire + "}";
    }
}
