// Stand-in for the Qihoo live cloud upload SDK: the end of an append (multi-part) upload.
package com.qihoo.livecloud.upload.appendupload;

public class LiveCloudAppendUploadCompleteParam {
    public String objectName;
}
