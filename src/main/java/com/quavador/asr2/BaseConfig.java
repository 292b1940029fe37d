/*
 * Base for the cloud request configs: it keeps the capability, name and type behind final
 * accessors that subclasses cannot change. The server URL, product, user, device and res accessors
 * are overridable hooks that here discard what is set and return null, and toJson gives an empty
 * object. A subclass that keeps any of these settings must therefore override both its setter and
 * its getter.
 */
package com.quavador.asr2;

import org.json.JSONObject;

/**
 * @hide
 * Base of the cloud request configs: the capability, name and type of the request, and the
 * server/product/device settings a subclass keeps (none here).
 */
public abstract class BaseConfig {
    public String capability;
    public String name;
    public String type;

    public final void setCapability(String capability) {
        this.capability = capability;
    }

    public final String getCapability() {
        return capability;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public String getServerUrl() {
        return null;
    }

    public void setServerUrl(String serverUrl) {
    }

    public String getProductId() {
        return null;
    }

    public void setProductId(String productId) {
    }

    public void setUserId(String userId) {
    }

    public String getDeviceId() {
        return null;
    }

    public void setDeviceId(String deviceId) {
    }

    public String getRes() {
        return null;
    }

    public void setRes(String res) {
    }

    public JSONObject toJson() {
        return new JSONObject();
    }
}
