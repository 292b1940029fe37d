// Stand-in for the Qihoo IoT link SDK: progress and end of a cloud recording download.
package com.qihoo.qiotlink.callback;

public interface OnCloudDownloadListener {
    void onDownloadProgress(long progress);

    void onSuccess();

    void onFailed(long code);
}
