// Stand-in for the Qihoo live cloud upload SDK: the handle of one upload (QHVC name).
package com.qihoo.livecloud.upload;

public interface QHVCUploadEvent extends LiveCloudUploadEvent {
}
