/*
 * Plain string constants listing the modes that DdsAuthConfig.authType refers to; the class holds
 * no state.
 */
package com.quavador.libcomm.bean.auth;

/**
 * authType 的可选值
 * */

public class AuthType {

    public static final String NONE = "none";
    public static final String PROFILE = "profile";
    public static final String DEVICE_ID = "device_id";
    public static final String OPEN_ID = "open_id";
    public static final String QUAVADOR_ID = "quavador_id";

}
