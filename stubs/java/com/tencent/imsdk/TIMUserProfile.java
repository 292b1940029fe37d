// Stand-in for the Tencent IM SDK (imsdk): a user's profile (id, nick name, avatar).
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    void setNickName(String nickName) {
        this.nickName = nickName == null ? "" : nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl == null ? "" : faceUrl;
    }
}
