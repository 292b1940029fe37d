// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): start parameters of the wakeup engine.
package com.quavador.export.intent;

import java.util.Arrays;

public class AIWakeupIntent {
    private boolean useCustomFeed;
    private String[] words;
    private float[] thresholds;
    private String[] dcheck;

    public void setUseCustomFeed(boolean v) { useCustomFeed = v; }

    public void setWakeupWord(String[] words, float[] thresholds) {
        this.words = words;
        this.thresholds = thresholds;
    }

    public void setDcheck(String[] dcheck) { this.dcheck = dcheck; }

    @Override
    public String toString() {
        return "AIWakeupIntent{words=" + Arrays.toString(words) + ", thresholds=" + Arrays.toString(thresholds)
                + ", dcheck=" + Arrays.toString(dcheck) + ", useCustomFeed=" + useCustomFeed + "}";
    }
}
