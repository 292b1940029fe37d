/*
 * One page of speech-skill types: list holds untyped entries for this page and total a count as
 * given by the source; both are set only through setters.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Page of speech-skill types.
 */
public class SpeechSkillTypeAllBean implements Serializable {
    private java.util.List<Object> list;
    private int total;

    public java.util.List<Object> getList() {
        return list;
    }

    public void setList(java.util.List<Object> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
