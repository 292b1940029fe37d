// Stand-in for the Qihoo live cloud upload SDK: runs one upload. The upload service of the video cloud
// can't be reached here: after checking its input, every upload fails with "upload service not reachable".
package com.qihoo.livecloud.upload.core;

import com.qihoo.livecloud.tools.GPThreadTools;
import com.qihoo.livecloud.upload.LiveCloudUploadConfig;
import com.qihoo.livecloud.upload.OnUploadListener;
import com.qihoo.livecloud.upload.QHVCKeyGenerator;
import com.qihoo.livecloud.upload.QHVCRecorder;
import com.qihoo.livecloud.upload.QHVCUploadEvent;
import com.qihoo.livecloud.upload.appendupload.LiveCloudAppendUploadCompleteParam;
import com.qihoo.livecloud.upload.appendupload.LiveCloudAppendUploadParam;
import com.qihoo.livecloud.upload.utils.UploadError;

import java.io.File;

public class LiveCloudUploadManager implements QHVCUploadEvent {

    public static final String MSG_UNREACHABLE = "upload service not reachable";

    private volatile boolean exited;

    public void uploadFile(File file, String localFilePath, LiveCloudUploadConfig config, OnUploadListener listener,
                           QHVCRecorder recorder, QHVCKeyGenerator generator) {
        boolean ok = (file != null && file.isFile()) || (localFilePath != null && new File(localFilePath).isFile());
        finish(listener, ok ? unreachable() : new UploadError(UploadError.ERROR_BAD_PARAM, "no file to upload"));
    }

    public void upload(byte[] data, String bucket, String key, LiveCloudUploadConfig config, OnUploadListener listener) {
        boolean ok = data != null && data.length > 0;
        finish(listener, ok ? unreachable() : new UploadError(UploadError.ERROR_BAD_PARAM, "no data to upload"));
    }

    public void appendUploadInit(String bucket, String key, String localFile, LiveCloudUploadConfig config,
                                 OnUploadListener listener) {
        finish(listener, unreachable());
    }

    public void appendUpload(LiveCloudAppendUploadParam param, LiveCloudUploadConfig config, OnUploadListener listener) {
        finish(listener, unreachable());
    }

    public void appendUploadComplete(LiveCloudAppendUploadCompleteParam param, LiveCloudUploadConfig config,
                                     OnUploadListener listener) {
        finish(listener, unreachable());
    }

    public void exit() {
        exited = true;
    }

    private static UploadError unreachable() {
        return new UploadError(UploadError.ERROR_SERVICE_UNREACHABLE, MSG_UNREACHABLE);
    }

    private void finish(final OnUploadListener listener, final UploadError error) {
        if (listener == null) {
            return;
        }
        GPThreadTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!exited) {
                    listener.onFailed(error);
                }
            }
        });
    }
}
