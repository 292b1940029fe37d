// Stand-in for the Tencent IM SDK (imsdk): cover picture of a video element.
package com.tencent.imsdk;

/**
 * Here getImage only passes uuid, path and callback to IMCloud.download; uuid starts empty.
 */
public class TIMSnapshot {
    private String type = "";
    private long width;
    private long height;
    private String uuid = "";

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getWidth() {
        return width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getHeight() {
        return height;
    }

    public String getUuid() {
        return uuid;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void getImage(String path, TIMCallBack callback) {
        IMCloud.download(uuid, path, callback);
    }
}
