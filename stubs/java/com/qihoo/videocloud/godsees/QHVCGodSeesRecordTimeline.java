// Stand-in for the Qihoo video cloud GodSees SDK: one recorded span on a device.
package com.qihoo.videocloud.godsees;

public class QHVCGodSeesRecordTimeline {
    private final long startMS;
    private final long durationMS;

    public QHVCGodSeesRecordTimeline(long startMS, long durationMS) {
        this.startMS = startMS;
        this.durationMS = durationMS;
    }

    public long getStartMS() {
        return startMS;
    }

    public long getDurationMS() {
        return durationMS;
    }
}
