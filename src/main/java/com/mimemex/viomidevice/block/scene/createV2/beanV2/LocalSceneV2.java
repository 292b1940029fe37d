/*
 * Serializable holder that pairs a topology name with its list of DeviceToposDTO entries. Both
 * start null and change only through the setters, and toString prints each nested entry through
 * that entry's own toString.
 */
package com.mimemex.viomidevice.block.scene.createV2.beanV2;

import java.io.Serializable;
import java.util.List;

/**
 * 拓扑场景（局域网场景）实体类
 */
public class LocalSceneV2 implements Serializable {

    private static final long serialVersionUID = 3918818201941877701L;

    private String topoName;
    /**
     * Stored and returned as the same list instance the caller passed in, without copying.
     */
    private List<DeviceToposDTO> deviceTopos;

    public String getTopoName() {
        return topoName;
    }

    public void setTopoName(String topoName) {
        this.topoName = topoName;
    }

    public List<DeviceToposDTO> getDeviceTopos() {
        return deviceTopos;
    }

    public void setDeviceTopos(List<DeviceToposDTO> deviceTopos) {
        this.deviceTopos = deviceTopos;
    }

    @Override
    public String toString() {
        return "LocalSceneV2{" +
                "topoName='" + topoName + '\'' +
                ", deviceTopos=" + deviceTopos +
                '}';
    }
}
