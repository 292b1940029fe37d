// Stand-in for the Qihoo live cloud upload SDK: upload constants (speed limit in KB/s, 0 = none).
package com.qihoo.livecloud.upload.core;

public class UploadConstant {
    public static int UPLOAD_LIMIT_SPEED = 0;
}
