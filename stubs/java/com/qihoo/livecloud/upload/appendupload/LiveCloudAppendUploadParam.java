// Stand-in for the Qihoo live cloud upload SDK: one part of an append (multi-part) upload.
package com.qihoo.livecloud.upload.appendupload;

public class LiveCloudAppendUploadParam {
    public String objectName;
}
