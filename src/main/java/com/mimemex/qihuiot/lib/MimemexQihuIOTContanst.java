package com.mimemex.qihuiot.lib;

/**
 * Constants of the Qihoo camera library: the placeholder device used where a stored row has no
 * did, and the host keys of the request "domain" header.
 */
public class MimemexQihuIOTContanst {
    //默认视频通道为0
    public static final String DEFAULT_CHANNEL = "0";
    public static final String DEFAULT_DID = "default_did";
    public static final String DEFAULT_MODEL = "default_model";
    public static final String DEFAULT_MODEL_NAME = "default_model_name";

    //域名的key
    public static final String DOMAIN = "domain";
    public static final String DOMAIN_MIMEMEX = "mimemex";
    public static final String DOMAIN_QIHU360 = "qihu360";
}
