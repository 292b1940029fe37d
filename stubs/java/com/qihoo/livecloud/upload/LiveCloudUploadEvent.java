// Stand-in for the Qihoo live cloud upload SDK: the handle of one upload.
package com.qihoo.livecloud.upload;

public interface LiveCloudUploadEvent {
}
