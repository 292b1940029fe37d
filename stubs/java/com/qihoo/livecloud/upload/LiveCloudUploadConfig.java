// Stand-in for the Qihoo live cloud upload SDK: the upload's identity fields (app, user, version, session,
// machine, network).
package com.qihoo.livecloud.upload;

public class LiveCloudUploadConfig {
    private static final String SDK_VERSION = "1.0.0";

    private String cid;
    private String uid;
    private String ver;
    private String sid;
    private String mid;
    private String net;

    public static String getSdkver() {
        return SDK_VERSION;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }
}
