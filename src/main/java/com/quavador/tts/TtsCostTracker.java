/*
 * Measures how long one TTS request takes to its first result and to its end, and packages those
 * two durations for reporting. Callers choose local or cloud naming with setEngine and stamp the
 * start with markStart. They then call recordCost for each result, with isEnd set on the last one.
 * Finally buildReport reads the shared TimingState and resets it.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.constants.ConstantsHelper;
import com.quavador.node.CostTimeTracker;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.manager.AIJavaException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTS耗时统计.
 */
public class TtsCostTracker {
    public static final String TAG = ConstantsHelper.getConstant("Profile");

    /**
     * Shared by every call on this tracker. buildReport clears it, so each measurement needs
     * setEngine and markStart again.
     */
    public TimingState timing = new TimingState();

    public void setEngine(String engineType) {
        // Any engine type other than exactly "local" is counted as cloud_tts.
        if (engineType.equals("local")) {
            this.timing.setName("local_tts");
        } else{
            this.timing.setName("cloud_tts");
        }
    }

    public void markStart() {
        long currentTime = System.currentTimeMillis();
        timing.setStartTime(currentTime);
    }

    public void recordCost(boolean isEnd) {
        // The first recordCost after a reset stops the global TTS timer in CostTimeTracker and
        // fixes firstEndTime. Later calls only increase the count.
        timing.setRequestCount(timing.requestCount + 1);
        if (timing.requestCount == 1) {
            CostTimeTracker.getInstance().ttsTimer.stop();

            long currentTime = System.currentTimeMillis();
            timing.setFirstEndTime(currentTime);

            BusLogger.debug(TAG,
                    "startTime = " + timing.startTime
                            + ", firstendtime = " + timing.firstEndTime
                            + ", firstcost = " + TimingState.getFirstCost(timing));
        }

        if (isEnd) {
            // When the first result is also the last, the total equals the first cost. Example:
            // start at 1000, first result at 1300 and end on the third call at 2500 give firstcost
            // 300 and totalcost 1500.
            if (timing.requestCount == 1) {
                timing.setTotalEndTime(timing.firstEndTime);
            } else {
                long currentTime = System.currentTimeMillis();
                timing.setTotalEndTime(currentTime);
            }

            BusLogger.debug(TAG,
                    "startTime = " + timing.startTime
                            + ", firstendtime = " + timing.firstEndTime
                            + ", totalcost = " + TimingState.getTotalCost(timing));
        }
    }

    public CostReport buildReport() {
        // No report is built until setEngine has named the timing, and after a reset the name is
        // null again.
        if (
                TextUtils.isEmpty(timing.name)
        ) {
            return null;
        }

        CostReport report = new CostReport(timing.name,
                TimingState.getFirstCost(timing),
                TimingState.getTotalCost(timing));

        // The reset comes before the range check, so data that is dropped is also discarded and
        // not kept for a later call.
        TimingState.reset(timing);

        BusLogger.debug(TAG, "firstcost = "
                + report.firstCost
                + ", totalcost = "
                + report.totalCost);

        // 丢弃 < 0 的统计数据
        // 丢弃 > 10分钟 的统计数据
        // 10 * 60 * 1000 = 600 * 1000 = 600000
        if (report.firstCost < 0
                || report.firstCost > 600000
                || report.totalCost < 0
                || report.totalCost > 600000) {
            // If the report is built before the end is recorded, totalEndTime is 0 and totalCost
            // is minus startTime, so the report is dropped. An unset startTime of 0 gives costs
            // near the current epoch time, far above 600000.
            BusLogger.error(TAG, "drop upload, due to tts.cost exception data");
            report = null;
        }


        return report;
    }

    /**
     * TTS性能耗时指标状态信息.
     */
    public static class TimingState {
        /**
         * Null means no engine has been named yet, and buildReport returns null in that state.
         */
        public String name = null;
        public long startTime = 0;
        public long firstEndTime = 0;
        public long totalEndTime = 0;
        /**
         * Counts recordCost calls since the last reset; a value of 1 marks the first result.
         */
        public int requestCount = 0;

        public static long getFirstCost(TimingState timing) {
            return timing.computeFirstCost();
        }

        public static long getTotalCost(TimingState timing) {
            return timing.computeTotalCost();
        }

        public static void reset(TimingState timing) {
            timing.clear();
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFirstEndTime(long firstEndTime) {
            this.firstEndTime = firstEndTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        private long computeFirstCost() {
            return firstEndTime - startTime;
        }

        private long computeTotalCost() {
            return totalEndTime - startTime;
        }

        public void setTotalEndTime(long totalEndTime) {
            this.totalEndTime = totalEndTime;
        }

        public void setRequestCount(int requestCount) {
            this.requestCount = requestCount;
        }

        private void clear() {
            this.name = null;
            this.startTime = 0;
            this.firstEndTime = 0;
            this.totalEndTime = 0;
            this.requestCount = 0;
        }
    }

    /**
     * TTS性能耗时指标信息.
     */
    public static class CostReport {
        public long firstCost;
        public long totalCost;
        public String name;

        public CostReport(String name, long firstCost, long totalCost) {
            this.firstCost = firstCost;
            this.totalCost = totalCost;
            this.name = name;
        }

        /**
         * The name is not written, only firstcost and totalcost. If put throws, the object is
         * returned with whatever was added before the failure.
         */
        public String toJson() {
            JSONObject costJsonObject = new JSONObject();
            try {
                costJsonObject.put("firstcost", firstCost);
                costJsonObject.put("totalcost", totalCost);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }

            return costJsonObject.toString();
        }
    }
}
