// Stand-in for the Tencent IM SDK (imsdk): voice element; on sending the file is uploaded, getSoundToFile downloads it.
package com.tencent.imsdk;

/**
 * Here upload keeps IMCloud.upload's id as uuid; a null id returns false and leaves uuid
 * unchanged.
 */
public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;
    private String uuid = "";

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getUuid() {
        return uuid;
    }

    public void getSoundToFile(String path, TIMCallBack callback) {
        IMCloud.download(uuid, path, callback);
    }

    boolean upload() {
        String id = IMCloud.upload(path);
        if (id == null) {
            return false;
        }
        uuid = id;
        return true;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
