// Stand-in for the Qihoo live cloud upload SDK: the upload config (QHVC name).
package com.qihoo.livecloud.upload;

public class QHVCUploadConfig extends LiveCloudUploadConfig {
}
