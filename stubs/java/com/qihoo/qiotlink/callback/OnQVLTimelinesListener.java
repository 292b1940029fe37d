// Stand-in for the Qihoo IoT link SDK: a device's record timeline.
package com.qihoo.qiotlink.callback;

import com.qihoo.qiotlink.bean.RecordTime;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;

import java.util.ArrayList;

public interface OnQVLTimelinesListener {
    void onFail(String sessionId, int code, String errorType, Throwable throwable);

    void onGetRecordTimelines(String sessionId, ArrayList<RecordTime> recordTimes, QHVCGodSeesRecordTimeline[] timelines);
}
