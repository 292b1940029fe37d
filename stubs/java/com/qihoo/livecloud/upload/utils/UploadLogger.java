// Stand-in for the Qihoo live cloud upload SDK: uploads the SDK's log files (their upload fails like every
// upload here, see LiveCloudUploadManager).
package com.qihoo.livecloud.upload.utils;

import android.content.Context;

import com.qihoo.livecloud.upload.LiveCloudUploadConfig;
import com.qihoo.livecloud.upload.LiveCloudUploadEvent;
import com.qihoo.livecloud.upload.OnUploadListener;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;

public class UploadLogger {
    public static LiveCloudUploadEvent uploadLog(Context context, LiveCloudUploadConfig config, OnUploadListener listener) {
        LiveCloudUploadManager manager = new LiveCloudUploadManager();
        manager.upload(("log " + config.getSid()).getBytes(), "log", config.getSid(), config, listener);
        return manager;
    }
}
