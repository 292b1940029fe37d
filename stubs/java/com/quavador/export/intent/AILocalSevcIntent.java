// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): start parameters.
package com.quavador.export.intent;

public class AILocalSevcIntent {
    private boolean useCustomFeed;

    public void setUseCustomFeed(boolean useCustomFeed) {
        this.useCustomFeed = useCustomFeed;
    }
}
