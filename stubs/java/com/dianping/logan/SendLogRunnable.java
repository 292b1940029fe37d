// Stand-in for the Dianping Logan SDK: task that sends one prepared log file.
package com.dianping.logan;

import java.io.File;

public abstract class SendLogRunnable implements Runnable {

    private File mFile;
    private volatile boolean mFinished;

    void setFile(File file) {
        mFile = file;
        mFinished = false;
    }

    boolean isFinished() {
        return mFinished;
    }

    @Override
    public void run() {
        if (mFile != null) {
            sendLog(mFile);
        }
    }

    /**
     * Sends the given file; implementations call {@link #finish()} when done.
     */
    public abstract void sendLog(File logFile);

    protected void finish() {
        mFinished = true;
    }
}
