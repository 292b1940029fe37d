// Stand-in for the Qihoo video cloud GodSees SDK: state of one record file download.
package com.qihoo.videocloud.godsees;

public class QHVCNetGodSeesDownloadRecordFileStatus {
    private int downloadStatus;
    private long userStartTimeMs;
    private long userEndTimeMs;
    private long realStartTimeMs;
    private long currentDownloadTimeMs;
    private long startDownloadSystemTimeMs;
    private long lastDownloadSystemTimeMs;

    public QHVCNetGodSeesDownloadRecordFileStatus(int downloadStatus, long userStartTimeMs, long userEndTimeMs,
                                                  long realStartTimeMs, long currentDownloadTimeMs,
                                                  long startDownloadSystemTimeMs, long lastDownloadSystemTimeMs) {
        this.downloadStatus = downloadStatus;
        this.userStartTimeMs = userStartTimeMs;
        this.userEndTimeMs = userEndTimeMs;
        this.realStartTimeMs = realStartTimeMs;
        this.currentDownloadTimeMs = currentDownloadTimeMs;
        this.startDownloadSystemTimeMs = startDownloadSystemTimeMs;
        this.lastDownloadSystemTimeMs = lastDownloadSystemTimeMs;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getUserStartTimeMs() {
        return userStartTimeMs;
    }

    public long getUserEndTimeMs() {
        return userEndTimeMs;
    }

    public long getRealStartTimeMs() {
        return realStartTimeMs;
    }

    public long getCurrentDownloadTimeMs() {
        return currentDownloadTimeMs;
    }

    public long getStartDownloadSystemTimeMs() {
        return startDownloadSystemTimeMs;
    }

    public long getLastDownloadSystemTimeMs() {
        return lastDownloadSystemTimeMs;
    }
}
