/*
 * Recorder contract: start with a per-second listener, stop, release, and read back the path,
 * duration and bytes.
 */
package com.mimemex.messageboard_lib.utils.recorder;

import com.mimemex.messageboard_lib.event.MsgObserverWrapper;

public interface IRecorder {

    void start(MsgObserverWrapper<Long> listener);

    void stop();

    void onDestroy();

    String getFilePath();

    long getTimeInterval();

    byte[] getRecorder();

}
