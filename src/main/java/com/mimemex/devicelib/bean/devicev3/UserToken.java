/*
 * Bundles several token strings, a client id, did and mid for the userTokens lists in the
 * device-result classes. Each new instance takes DeviceCentre's current token at construction, so
 * instances built at different times may differ until setMimemexToken overrides it.
 */
package com.mimemex.devicelib.bean.devicev3;

import com.mimemex.devicelib.manager.DeviceCentre;

import java.io.Serializable;

public class UserToken implements Serializable {

    private static final long serialVersionUID = -615421899054392982L;
    private String did;
    private String encryptToken;
    private String miToken;
    private String clientId;
    /**
     * A boxed Long, so unlike a primitive it stays null when never set.
     */
    private Long mid;

    /**
     * Filled from DeviceCentre.getInstance().getToken() each time an instance is constructed, so
     * creating a UserToken always calls that singleton. setMimemexToken replaces the value.
     */
    private String mimemexToken = DeviceCentre.getInstance().getToken();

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
        // Every field is included, the token strings among them; a null String prints as
        // did='null' and a null mid as mid=null.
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
