package com.quavador.dds.libwakeup.bean;

import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.List;

/**
 * One entry of a wake-up word intent list: key is action_TYPE (e.g. "add_MAIN"), value the words
 * (see wakeup.json.WakeupIntentEncoder).
 */
public class WakeupWordIntent {
    private String key;
    private List<WordBean> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<WordBean> getValue() {
        return value;
    }

    public void setValue(List<WordBean> value) {
        this.value = value;
    }
}
