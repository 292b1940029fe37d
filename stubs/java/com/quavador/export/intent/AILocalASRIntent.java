// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): start parameters of the local ASR engine.
package com.quavador.export.intent;

public class AILocalASRIntent {
    private boolean useConf;
    private boolean usePinyin;
    private boolean useXbnfRec;
    private boolean useRealBack;
    private String useDelimiter;
    private String expandFnPath;
    private boolean useCustomFeed;
    private int noSpeechTimeOut;

    public void setUseConf(boolean v) { useConf = v; }
    public void setUsePinyin(boolean v) { usePinyin = v; }
    public void setUseXbnfRec(boolean v) { useXbnfRec = v; }
    public void setUseRealBack(boolean v) { useRealBack = v; }
    public void setUseDelimiter(String v) { useDelimiter = v; }
    public void setExpandFnPath(String v) { expandFnPath = v; }
    public void setUseCustomFeed(boolean v) { useCustomFeed = v; }
    public void setNoSpeechTimeOut(int v) { noSpeechTimeOut = v; }
}
