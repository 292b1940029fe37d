/*
 * Constants for backend access: two timeout values and the release and test base addresses; the
 * release address is the default base address used elsewhere.
 */
package com.mimemex.tencent_im_app.http;

/**
 * 后台地址配置类
 */
public class MimemexTIMCloudConfig {

    public static final int DEFAULT_TIME_OUT = 30;         //超时时间
    public static final int DEFAULT_READ_WRITE_TIME_OUT = 10;  //读写超时

    /**
     * 获取后台服务器 根地址
     */
    public static final String MIMEMEX_MEDIA_BACKEND_VIDEO_RELEASE = "https://app-home.example";//线上地址
    public static final String MIMEMEX_MEDIA_BACKEND_VIDEO_TEST = "https://app-home-test.example";//测试服务器地址


}
