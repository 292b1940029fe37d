// Stand-in for the Tencent IM SDK (imsdk): the video of a video element.
package com.tencent.imsdk;

/**
 * Here getVideo only passes uuid, path and callback to IMCloud.download.
 */
public class TIMVideo {
    private String type = "";
    private long duaration;
    private String uuid = "";

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public long getDuaration() {
        return duaration;
    }

    public String getUuid() {
        return uuid;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void getVideo(String path, TIMCallBack callback) {
        IMCloud.download(uuid, path, callback);
    }
}
