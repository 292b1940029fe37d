/*
 * Holds settings for uploading logs and audio as public fields, including an Android Context and a
 * free-form map for extra values. uploadType starts at 0, a value that none of the UploadConstant
 * UPLOAD_TYPE codes uses.
 */
package com.quavador.libcomm.bean.upload;

import android.content.Context;

import java.util.Map;

/**
 * 上传日志以及音频的配置信息项
 */
public class UploadParam {
    public String callerType;
    public Context context;
    //上传的类型
    public int uploadType = 0;
    public String uploadUrl;
    public String project;
    public String deviceId;
    public String productId;
    public String sdkVersion;
    // 操作日志采集开关
    public boolean logcatDebugable;
    // 操作日志保存路径
    public String logfilePath;
    // 操作日志数量多少上传一次
    public int maxCacheNum;
    // 是否立即上传日志
    public boolean uploadImmediately;
    public int logID;
    //上传需要传递额外信息
    public Map<String, Object> map;
}
