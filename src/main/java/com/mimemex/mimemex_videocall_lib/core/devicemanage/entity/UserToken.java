/*
 * Holds one device's set of token and client values as strings plus a nullable Long, with plain
 * getters and setters and no checks; DeviceResultV3 keeps a list of these.
 */
package com.mimemex.mimemex_videocall_lib.core.devicemanage.entity;

import java.io.Serializable;

public class UserToken implements Serializable {
    private static final long serialVersionUID = -615421899054392982L;
    private String did;
    private String encryptToken;
    private String miToken;
    private String clientId;
    /**
     * A boxed Long, unlike the other fields, so it can be null when absent, and any caller that
     * unboxes it has to handle that.
     */
    private Long mid;
    private String mimemexToken;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getEncryptToken() {
        return encryptToken;
    }

    public void setEncryptToken(String encryptToken) {
        this.encryptToken = encryptToken;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getMimemexToken() {
        return mimemexToken;
    }

    public void setMimemexToken(String mimemexToken) {
        this.mimemexToken = mimemexToken;
    }

    public String getMiToken() {
        return miToken;
    }

    public void setMiToken(String miToken) {
        this.miToken = miToken;
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }


    @Override
    public String toString() {
        // Prints every field, with null ones as the text null, string fields wrapped in single
        // quotes and mid left unquoted.
        return "UserToken{" +
                "did='" + did + '\'' +
                ", encryptToken='" + encryptToken + '\'' +
                ", miToken='" + miToken + '\'' +
                ", clientId='" + clientId + '\'' +
                ", mid=" + mid +
                ", mimemexToken='" + mimemexToken + '\'' +
                '}';
    }
}
