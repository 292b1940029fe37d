// Stand-in for the Qihoo live cloud upload SDK: upload progress and result.
package com.qihoo.livecloud.upload;

import com.qihoo.livecloud.upload.utils.UploadError;

public interface OnUploadListener {
    void onSuccess(String returnInfo);

    void onFailed(UploadError error);

    void onProgress(long current, long total);

    void onBlockProgress(int current, int count);
}
