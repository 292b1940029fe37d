// Stand-in for the Qihoo live cloud player's native remuxer (JNI). The native library can't load on this
// host: a remux reports an error through the callback.
package com.qihoo.livecloud.play.jni;

public class Transcode {
    public static final int TranscodeTCommandProgress = 1;
    public static final int TranscodeTCommandSucess = 2;
    public static final int TranscodeTCommandError = 3;

    /** Error data: the native remuxer is not available. */
    public static final long ERROR_NO_NATIVE = -1;

    private boolean created;
    private boolean running;

    public interface TranscodeMsgCallBack {
        void onMsg(long id, long data);
    }

    public void create() {
        created = true;
    }

    public void startRemux(String inputUrl, long start, long duration, String outputPath, String outputName,
                           TranscodeMsgCallBack callBack) {
        if (!created) {
            throw new IllegalStateException("create() first");
        }
        running = false;
        callBack.onMsg(TranscodeTCommandError, ERROR_NO_NATIVE);
    }

    public void stopRemux() {
        running = false;
    }

    public void destory() {
        running = false;
        created = false;
    }

    public boolean isRunning() {
        return running;
    }
}
