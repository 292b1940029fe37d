/*
 * Constants for upload code: three int codes, 1 to 3, for the kind of upload, and string names for
 * the module that produced the data. Because the codes start at 1, the value 0 matches none of
 * them.
 */
package com.quavador.libcomm.bean.upload;

/**
 * 上传类型与模块名
 */
public class UploadConstant {
    //上传类型：唤醒音频
    public static final int UPLOAD_TYPE_AUDIO_WKP = 1;
    //上传类型：前处理唤醒音频
    public static final int UPLOAD_TYPE_AUDIO_PRE_WKP = 2;
    //上传类型：监控数据
    public static final int UPLOAD_TYPE_MONITOR = 3;

    /**
     * 数据上传的模块类型（本地的类型）
     */
    //本地识别
    public static final String MODEL_LOCAL_ASR = "local_asr";
    //本地唤醒
    public static final String MODEL_LOCAL_WAKEUP = "local_wakeup";
    //本地语义
    public static final String MODEL_LOCAL_NLU = "local_nlu";
    //本地的 DM
    public static final String MODEL_LOCAL_DM = "local_dm";
    //本地事件
    public static final String MODEL_LOCAL_EVENT = "local_event";
    //硬件信息
    public static final String MODEL_LOCAL_HARDWARE_INFO = "local_hardware_info";

    /**
     * Unlike the other module names, it carries the cloud_ prefix instead of local_.
     */
    public static final String MODEL_CLOUD_DM_EXCEPTION = "cloud_dm_exception";
}
