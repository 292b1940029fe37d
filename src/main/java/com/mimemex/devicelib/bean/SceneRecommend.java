package com.mimemex.devicelib.bean;

/**
 * One entry of the home pad's quick-scene page config (as saved by SceneConfigActivity): the scene id, its picture and name, and its 1-based place.
 */
public class SceneRecommend {

    private Integer sceneId;
    private String imgUrl;
    private String deviceName;
    private int sequence;

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
