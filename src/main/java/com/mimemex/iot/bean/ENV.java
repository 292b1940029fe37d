package com.mimemex.iot.bean;

/**
 * 云端环境. The order matches baselib's HttpEnv (ViotSDK maps one to the other by ordinal), and
 * ordinal + 1 is the project mode sent to H5/RN pages and the signing key index.
 */
public enum ENV {
    /** 正式环境 */
    ENV_RELEASE,
    /** 测试环境 */
    ENV_DEBUG,
    /** 预发布环境 */
    ENV_PRE,
    /** 开发环境 */
    ENV_DEV
}
