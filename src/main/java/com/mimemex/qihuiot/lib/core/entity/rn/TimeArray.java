/*
 * A Serializable holder for an array of time spans, each with a start, an end and a duration. Its
 * fastjson annotations set the JSON key names for start and end.
 */
package com.mimemex.qihuiot.lib.core.entity.rn;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TimeArray implements Serializable {
    /**
     * Stays null until it is set; fastjson fills it from the timeArray key.
     */
    private TimeLine[] timeArray;

    public static class TimeLine implements Serializable {

        /**
         * fastjson reads and writes this field under the JSON key start instead of its Java name.
         * endTimeMS likewise uses the key end.
         */
        @JSONField(name = "start")
        private long startTimeMS;
        /**
         * It has no annotation, so its JSON key is duration.
         */
        private int duration;
        @JSONField(name = "end")
        private long endTimeMS;

        public long getStartTimeMS() {
            return startTimeMS;
        }

        public void setStartTimeMS(long startTimeMS) {
            this.startTimeMS = startTimeMS;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getEndTimeMS() {
            return endTimeMS;
        }

        public void setEndTimeMS(long endTimeMS) {
            this.endTimeMS = endTimeMS;
        }
    }

    public TimeLine[] getTimeArray() {
        return timeArray;
    }

    public void setTimeArray(TimeLine[] timeArray) {
        this.timeArray = timeArray;
    }
}
