// Stand-in for the Qihoo live cloud upload SDK: where resumable uploads keep their progress.
package com.qihoo.livecloud.upload;

public interface QHVCRecorder {
}
