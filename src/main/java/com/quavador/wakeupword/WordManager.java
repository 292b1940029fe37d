package com.quavador.wakeupword;

import android.text.TextUtils;

import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.libcomm.bean.wakeup.WordBean;

import org.json.JSONArray;

import java.util.Map;

/** Finds the increment word a kernel result names and builds the wakeup result for it. */
public class WordManager {
    /** Mic type of the increment engine: 0 is the single-mic engine. */
    public int engineType = 0;
    private final IncrementalWakeupWords words;

    public WordManager(IncrementalWakeupWords words) {
        this.words = words;
    }

    /** The result of the word the kernel reported (by key, pinyin or name); null when it is not a current word. */
    public WakeupResult findResult(String wakeupWord) {
        if (TextUtils.isEmpty(wakeupWord)) {
            return null;
        }
        Map<String, WordBean> map = words.getWakeupWordMaps();
        WordBean bean = map.get(wakeupWord);
        if (bean == null) {
            for (WordBean b : map.values()) {
                if (wakeupWord.equals(b.getPinyin()) || wakeupWord.equals(b.getName())) {
                    bean = b;
                    break;
                }
            }
        }
        if (bean == null) {
            return null;
        }
        WakeupResult result = new WakeupResult();
        result.setWord(bean.getName());
        result.setPinyin(bean.getPinyin());
        result.setType(bean.getType());
        result.setAction(bean.getAction());
        result.setPriority(bean.getPriority());
        JSONArray greeting = bean.getGreeting();
        if (greeting != null && greeting.length() > 0) {
            result.setGreeting(greeting.optString(0));
        }
        return result;
    }
}
