/*
 * Shared settings for the request code: thread-pool size, timeout, encoding, client OS tag, app
 * name and version, an MD5 salt and the HTTPS server address. APP_NAME and VERSION_NAME are not
 * final and can be reassigned at runtime.
 */
package com.talletro.requestUtils.routelibrary;

/**
 * 项目配置文件
 */
public class ConfigLibrary {
    /**
     * 线程池默认容量
     */
    public static final int DEFAULT_BASE_THREAD_POOL_SIZE = 5;

    public static final int TIMEOUT = 10_000;
    /**
     * 请求编码
     */
    public static final String ENCODING = "UTF-8";
    /**
     * 操作系统
     */
    public static final String OS = "android";
    /**
     * APP名称
     */
    public static String APP_NAME = "";
    /**
     * http默认最大并发请求量
     */
    public static final int MAX_REQUESTS = 1;
    /**
     * MD5计算v2
     */
    public static final String MD5_CONSTANT2 = "YOUR_MD5_SALT";
    /**
     * 版本号
     */
    public static String VERSION_NAME = "1.0.0";

    /**
     * Https Url
     */
    public static final String HTTPS_PROTOCOL = "https://";
    public static final String HTTPS_SERVER_URL = "server.example";
}
