// Stand-in for the Qihoo live cloud upload SDK: names the progress record of a resumable upload.
package com.qihoo.livecloud.upload;

public interface QHVCKeyGenerator {
}
