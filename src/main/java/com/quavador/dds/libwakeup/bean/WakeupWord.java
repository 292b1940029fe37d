/*
 * Keeps registered wakeup words in six concurrent maps, one per target category, each keyed by
 * normalized pinyin or, when a word has none, by its name. Callers choose a map with a TARGET_
 * string through getWakeupWords, then add, replace, remove or clear entries. tryFormatPinyin
 * rewrites pinyin before it becomes a key. getWakeupWordMaps and getWordSize read across all six
 * maps at once.
 */
package com.quavador.dds.libwakeup.bean;

import android.text.TextUtils;

import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WakeupWord {

    /**
     * The maps are exposed directly, so callers share the live instances. ConcurrentHashMap
     * rejects null keys and values, so storing a word with empty pinyin and a null name throws
     * NullPointerException.
     */
    public final Map<String, WordBean> mainWords = new ConcurrentHashMap<>();

    public final Map<String, WordBean> minorWords = new ConcurrentHashMap<>();

    public final Map<String, WordBean> quickstartWords = new ConcurrentHashMap<>();

    public final Map<String, WordBean> fixWords = new ConcurrentHashMap<>();

    public final Map<String, WordBean> shadowWords = new ConcurrentHashMap<>();

    public final Map<String, WordBean> cmdWords = new ConcurrentHashMap<>();

    /**
     * Builds a new map keyed by normalized pinyin, or by name when that is empty, ignoring the
     * incoming keys. The pinyin is written back onto each bean, and on a key clash the bean
     * visited last wins.
     */
    private Map<String, WordBean> formatPinyinInMap(Map<String, WordBean> map) {
        Map<String, WordBean> mapFormat = new HashMap<>();
        for (String key : map.keySet()) {
            WordBean wordBean = map.get(key);
            String newKey = tryFormatPinyin(wordBean.getPinyin());
            if (!TextUtils.isEmpty(newKey)) {
                wordBean.setPinyin(newKey);
                mapFormat.put(newKey, wordBean);
            } else {
                mapFormat.put(wordBean.getName(), wordBean);
            }
        }
        return mapFormat;
    }

    /**
     * Unknown categories fall back to RESULT_TYPE_MAIN, and a null category throws
     * NullPointerException from the string switch.
     */
    private String getTypeWithWhichWord(String type) {
        switch (type) {
            case WakeupConstant.TARGET_MAIN:
                return WakeupConstant.RESULT_TYPE_MAIN;
            case WakeupConstant.TARGET_MINOR:
                return WakeupConstant.RESULT_TYPE_MAJOR;
            case WakeupConstant.TARGET_COMMAND:
                return WakeupConstant.RESULT_TYPE_COMMAND;
            case WakeupConstant.TARGET_FIX:
                return WakeupConstant.RESULT_TYPE_INTERRUPT;
            case WakeupConstant.TARGET_SHADOW:
                return WakeupConstant.RESULT_TYPE_SHADOW;
            case WakeupConstant.TARGET_QUICKSTART:
                return WakeupConstant.RESULT_TYPE_QUICKSTART;
            default:
                return WakeupConstant.RESULT_TYPE_MAIN;
        }
    }

    public void addOrUpdateWord(String type, List<WordBean> words, boolean isClear) {
        Map<String, WordBean> map;
        map = getWakeupWords(type);
        // With isClear the call replaces the whole category. Without it, new keys are added and an
        // existing key's entry is replaced.
        if (isClear) {
            map.clear();
        }
        for (WordBean wordBean : words) {
            wordBean.setType(getTypeWithWhichWord(type));
            String formatPinyin = tryFormatPinyin(wordBean.getPinyin());
            if (!TextUtils.isEmpty(formatPinyin)) {
                wordBean.setPinyin(formatPinyin);
                map.put(formatPinyin, wordBean);
            } else {
                map.put(wordBean.getName(), wordBean);
            }
        }
    }

    public void clear(String type) {
        getWakeupWords(type).clear();
    }

    public void clearAll() {
        mainWords.clear();
        minorWords.clear();
        quickstartWords.clear();
        fixWords.clear();
        shadowWords.clear();
        cmdWords.clear();
    }

    public Map<String, WordBean> getCmdWords() {
        return cmdWords;
    }

    public Map<String, WordBean> getFixWords() {
        return fixWords;
    }

    public Map<String, WordBean> getMainWords() {
        return mainWords;
    }

    public String getMainWordsStr() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : mainWords.keySet()) {
            WordBean wordBean = mainWords.get(key);
            stringBuilder.append("|").append(wordBean.getName());
        }
        // Drops the leading bar: names A and B build |A|B and return A|B, and an empty map returns
        // an empty string. The order follows map iteration.
        return stringBuilder.length() > 0 ? stringBuilder.toString().substring(1) : "";
    }

    public Map<String, WordBean> getMinorWords() {
        return minorWords;
    }

    public Map<String, WordBean> getQuickstartWords() {
        return quickstartWords;
    }

    public Map<String, WordBean> getShadowWords() {
        return shadowWords;
    }

    /**
     * Since putAll overwrites equal keys, the call order sets precedence: main words win over
     * minor, then quickstart, command, shadow and shortcut words.
     */
    public Map<String, WordBean> getWakeupWordMaps() {
        Map<String, WordBean> wakeupWordMaps = new HashMap<>();
        wakeupWordMaps.putAll(fixWords);
        wakeupWordMaps.putAll(shadowWords);
        wakeupWordMaps.putAll(cmdWords);
        wakeupWordMaps.putAll(quickstartWords);
        wakeupWordMaps.putAll(minorWords);
        wakeupWordMaps.putAll(mainWords);
        return wakeupWordMaps;
    }

    /**
     * An unknown category gets a fresh HashMap that this object does not keep, so changes made
     * through it are lost.
     */
    public Map<String, WordBean> getWakeupWords(String type) {
        Map<String, WordBean> map;
        switch (type) {
            case WakeupConstant.TARGET_MAIN:
                map = getMainWords();
                break;
            case WakeupConstant.TARGET_MINOR:
                map = getMinorWords();
                break;
            case WakeupConstant.TARGET_QUICKSTART:
                map = getQuickstartWords();
                break;
            case WakeupConstant.TARGET_FIX:
                map = getFixWords();
                break;
            case WakeupConstant.TARGET_COMMAND:
                map = getCmdWords();
                break;
            case WakeupConstant.TARGET_SHADOW:
                map = getShadowWords();
                break;
            default:
                map = new HashMap<>();
                break;
        }
        return map;
    }

    public int getWordSize() {
        return getWakeupWordMaps().keySet().size();
    }

    /**
     * Matches by name, not by key, and removes at most the first matching entry per requested
     * word. Unknown names are ignored.
     */
    public void removeWord(String type, List<WordBean> words) {
        Map<String, WordBean> map = getWakeupWords(type);
        for (WordBean wordBean : words) {
            String name = wordBean.getName();
            for (String key : map.keySet()) {
                WordBean wordBean1 = map.get(key);
                if (wordBean1 != null && wordBean1.getName().equals(name)) {
                    map.remove(key);
                    break;
                }
            }
        }
    }

    public void setMainWords(Map<String, WordBean> mainWords) {
        // Merges into the current main words instead of replacing them, and leaves the beans' type
        // tags unchanged.
        this.mainWords.putAll(formatPinyinInMap(mainWords));
    }

    public void setMinorWord(WordBean minorWord) {
        // Afterwards the minor category holds at most this word. It stays empty if the normalized
        // pinyin or the name is empty.
        minorWords.clear();
        String newKey = tryFormatPinyin(minorWord.getPinyin());
        if (!TextUtils.isEmpty(newKey) && !TextUtils.isEmpty(minorWord.getName())) {
            minorWord.setType(WakeupConstant.RESULT_TYPE_MAJOR);
            minorWord.setPinyin(newKey);
            minorWords.put(newKey, minorWord);
        }
    }

    public void setQuickstartWords(Map<String, WordBean> quickstartWords) {
        this.quickstartWords.putAll(formatPinyinInMap(quickstartWords));
    }

    /**
     * 拼音规则转化
     */
    public String tryFormatPinyin(String pinyin) {
        // Null or empty input comes back unchanged. xu, qu or ju before a space, and at the very
        // end, become xv, qv or jv: xiao qu becomes xiao qv and ju hua becomes jv hua.
        String ret = pinyin;
        if (TextUtils.isEmpty(pinyin)) {
            return ret;
        }

        ret = ret.replace("xu ", "xv ").replace("qu ", "qv ").replace("ju ", "jv ");
        String regex = "[x|q|j]u$";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(ret);
        if (m.find()) {
            ret = ret.substring(0, (ret.length() - 1)) + "v";
        }
        return ret;
    }

    public void setMinorWord(Map<String, WordBean> minorWords) {
        // Unlike setMainWords and setQuickstartWords, this clears the minor category before
        // merging, so the given map replaces it.
        this.minorWords.clear();
        this.minorWords.putAll(formatPinyinInMap(minorWords));
    }
}
