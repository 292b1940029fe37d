/*
 * Wraps one public string, resBin, with a getter, a setter and a brace-wrapped toString; nothing
 * checks the value.
 */
package com.quavador.libcomm.bean.gram;

/**
 * 离线编译自定义词典
 */
public class GramConfig {
    public String resBin;

    public String getResBin() {
        return resBin;
    }

    public void setResBin(String resBin) {
        this.resBin = resBin;
    }

    @Override
    public String toString() {
        return "{" + "resBin='" + resBin + '\'' + '}';
    }
}
