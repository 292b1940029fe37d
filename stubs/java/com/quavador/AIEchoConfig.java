// Stand-in for the speech SDK's echo-cancellation (AEC) kernel settings (the kernel is native, not on a JVM).
package com.quavador;

public class AIEchoConfig {
    private String aecResource;
    private int channels;
    private int micNumber;
    private int recChannel;
    private String savedDirPath;

    public void setAecResource(String v) { aecResource = v; }
    public String getAecResource() { return aecResource; }
    public void setChannels(int v) { channels = v; }
    public void setMicNumber(int v) { micNumber = v; }
    public void setRecChannel(int v) { recChannel = v; }
    public void setSavedDirPath(String v) { savedDirPath = v; }
}
