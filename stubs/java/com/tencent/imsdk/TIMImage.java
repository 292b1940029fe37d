// Stand-in for the Tencent IM SDK (imsdk): one size of a sent image; getImage downloads it.
package com.tencent.imsdk;

public class TIMImage {
    private final String uuid;
    private final TIMImageType type;
    private final long width;
    private final long height;

    TIMImage(String uuid, TIMImageType type, long width, long height) {
        this.uuid = uuid;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public String getUuid() {
        return uuid;
    }

    public TIMImageType getType() {
        return type;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public void getImage(String path, TIMCallBack callback) {
        IMCloud.download(uuid, path, callback);
    }
}
