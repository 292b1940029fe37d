package com.mimemex.qihuiot.lib.cloud.http.response;

/**
 * The playable address of one cloud event video (url), with its key when the video is encrypted.
 */
public class CloudRealVideoUrlResponse implements java.io.Serializable {
    private String url;
    private String secret;
    private String secretType;
    private long duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecretType() {
        return secretType;
    }

    public void setSecretType(String secretType) {
        this.secretType = secretType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
