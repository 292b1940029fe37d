/*
 * Plain bean for three resource paths of the voiceprint engine: asrppResBin, vprintModelPath and
 * vprintResBin. Each is null until its setter is called.
 */
package com.quavador.libcomm.bean.vprint;

/**
 * Resources of the local voiceprint engine.
 */
public class VprintCfg {
    private String asrppResBin;
    private String vprintModelPath;
    private String vprintResBin;

    public String getAsrppResBin() {
        return asrppResBin;
    }

    public void setAsrppResBin(String asrppResBin) {
        this.asrppResBin = asrppResBin;
    }

    public String getVprintModelPath() {
        return vprintModelPath;
    }

    public void setVprintModelPath(String vprintModelPath) {
        this.vprintModelPath = vprintModelPath;
    }

    public String getVprintResBin() {
        return vprintResBin;
    }

    public void setVprintResBin(String vprintResBin) {
        this.vprintResBin = vprintResBin;
    }
}
