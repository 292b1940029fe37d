// Stand-in for the Qihoo IoT link SDK: progress and end of a device (SD card) record download.
package com.qihoo.qiotlink.callback;

import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;

public interface OnQVLDownloadListener {
    void onSuccess();

    void onFailed(int code, String message);

    void onRecordFileDownloadProgress(String recordId, QHVCNetGodSeesDownloadRecordFileStatus status);

    void onRecordFileDownloadComplete(String recordId, int code, QHVCNetGodSeesDownloadRecordFileStatus status);

    void onUserRequestDeviceStop(String recordId, int reason, String reasonMsg);
}
