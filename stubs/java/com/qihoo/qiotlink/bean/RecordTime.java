// Stand-in for the Qihoo IoT link SDK: one recorded span, start and end in milliseconds.
package com.qihoo.qiotlink.bean;

public class RecordTime {
    private final long startTime;
    private final long endTime;

    public RecordTime(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
