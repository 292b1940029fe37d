/*
 * Spreads wakeup word definitions across one WakeupWord per priority string, so words can be
 * added, removed and switched on or off by priority. Updates group the incoming beans by priority
 * and pass each group to its bucket. Reads depend on priorityMode: when it is off, only bucket "0"
 * is used; when it is on, all buckets are merged in ascending key order, and two read methods also
 * skip priorities disabled through updatePriorityEnable.
 */
package com.quavador.wakeupword;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.constants.ConstantsHelper;
import com.quavador.dds.libwakeup.bean.WakeupWord;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IncrementalWakeupWords extends WakeupWord {

    public static final String LOG_TAG = ConstantsHelper.tag(
            "increment_wakeupword");

    /**
     * TreeMap orders keys as strings, so "10" sorts before "2"; that order decides which bucket
     * wins on duplicate keys when merging. Buckets are created on demand, and no method here
     * removes one.
     */
    public Map<String, WakeupWord> wordsByPriority = new TreeMap<>();

    /**
     * Only explicit entries count, so a priority with no entry is treated as enabled. Cleared
     * whenever priorityMode is switched.
     */
    public Map<String, Boolean> priorityEnabled = new HashMap<>();

    public boolean priorityMode = false;

    public IncrementalWakeupWords() {
        BusLogger.info(LOG_TAG, "new");
    }

    /**
     * Buckets the beans by getPriority and keeps input order within each bucket. A null priority
     * fails, because a naturally ordered TreeMap throws NullPointerException for null keys.
     */
    private Map<String, List<WordBean>> groupByPriority(List<WordBean> tmpBeans) {

        Map<String, List<WordBean>> beansMap = new TreeMap<>();
        for (WordBean wordBean : tmpBeans) {
            String priority = wordBean.getPriority();
            List<WordBean> tmp = beansMap.get(priority);
            if (tmp == null) {
                tmp = new ArrayList<>();
                beansMap.put(priority, tmp);
            }
            tmp.add(wordBean);
        }

        return beansMap;
    }

    @Override
    public void addOrUpdateWord(String type, List<WordBean> tmpBeans,
                                boolean update) {

        BusLogger.debugObjs(LOG_TAG, "addOrUpdateWord", type,
                tmpBeans != null ? tmpBeans.size() : "tmpBeans is null", update);

        // A null list is ignored, and an empty list yields no groups, so nothing changes.
        if (tmpBeans == null) {
            return;
        }

        Map<String, List<WordBean>> beansMap = groupByPriority(tmpBeans);
        for (String priority : beansMap.keySet()) {
            List<WordBean> tmp = beansMap.get(priority);

            // An unknown priority gets a new bucket before delegation, so later priority-mode
            // reads include it.
            WakeupWord word = wordsByPriority.get(priority);
            if (word == null) {
                word = new WakeupWord();
                wordsByPriority.put(priority, word);
            }

            word.addOrUpdateWord(type, tmp, update);
        }
    }

    @Override
    public void clear(String type) {

        BusLogger.debugObjs(LOG_TAG, "clear", type);
        // Clears the type in every bucket, whatever priorityMode or the enable flags say.
        for (String priority : wordsByPriority.keySet()) {

            BusLogger.debugObjs(LOG_TAG, "clear", priority);
            WakeupWord word = wordsByPriority.get(priority);
            if (word != null) {
                word.clear(type);
            }
        }
    }

    @Override
    public Map<String, WordBean> getCmdWords() {
        BusLogger.debug(LOG_TAG, "getCmdWords");
        // Outside priority mode only bucket "0" is read, even when words were added under other
        // priorities. An empty bucket is created if it is missing, rather than failing.
        if (!priorityMode) {
            WakeupWord word = wordsByPriority.get("0");
            if (word == null) {
                word = new WakeupWord();
                wordsByPriority.put("0", word);
            }
            return word.getCmdWords();
        } else {
            Map<String, WordBean> cmdWords = new HashMap<>();
            for (String priority : wordsByPriority.keySet()) {
                BusLogger.debugObjs(LOG_TAG, "getCmdWords", priority);

                WakeupWord word = wordsByPriority.get(priority);
                // put on an existing key only replaces the value, so it does not disturb the
                // keySet iteration.
                if (word == null) {
                    word = new WakeupWord();
                    wordsByPriority.put(priority, word);
                }
                // putAll in ascending key order lets a later priority overwrite an earlier one: a
                // key present in "0" and "1" ends up with the bean from "1". The enable flags are
                // not checked here or in getFixWords.
                cmdWords.putAll(word.getCmdWords());
            }

            return cmdWords;
        }
    }

    @Override
    public Map<String, WordBean> getFixWords() {
        BusLogger.debug(LOG_TAG, "getFixWords");
        if (!priorityMode) {
            WakeupWord word = wordsByPriority.get("0");
            if (word == null) {
                word = new WakeupWord();
                wordsByPriority.put("0", word);
            }
            return word.getFixWords();
        } else {
            Map<String, WordBean> cmdWords = new HashMap<>();
            for (String priority : wordsByPriority.keySet()) {
                BusLogger.debugObjs(LOG_TAG, "getFixWords", priority);

                WakeupWord word = wordsByPriority.get(priority);
                if (word == null) {
                    word = new WakeupWord();
                    wordsByPriority.put(priority, word);
                }
                cmdWords.putAll(word.getFixWords());
            }

            return cmdWords;
        }
    }

    @Override
    public Map<String, WordBean> getWakeupWordMaps() {
        BusLogger.debug(LOG_TAG, "getWakeupWordMaps");
        if (!priorityMode) {
            WakeupWord word = wordsByPriority.get("0");
            if (word == null) {
                word = new WakeupWord();
                wordsByPriority.put("0", word);
            }
            return word.getWakeupWordMaps();
        } else {
            Map<String, WordBean> wakeupWordMaps = new HashMap<>();
            for (String priority : wordsByPriority.keySet()) {

                Boolean priorityEnable = priorityEnabled.get(priority);
                BusLogger.debugObjs(LOG_TAG, "getWakeupWordMaps", priority, "priorityEnable", priorityEnable);

                // Unlike the cmd and fix word reads, disabled priorities are left out here. E.g.
                // after updatePriorityEnable(false, "2"), bucket "2" contributes nothing until it
                // is re-enabled or priorityMode is switched.
                if (priorityEnable != null && !priorityEnable) {
                    BusLogger.debugObjs(LOG_TAG, "ignore priority", priority, "priorityEnable", false);
                    continue;
                }

                WakeupWord word = wordsByPriority.get(priority);
                if (word == null) {
                    word = new WakeupWord();
                    wordsByPriority.put(priority, word);
                }
                wakeupWordMaps.putAll(word.getWakeupWordMaps());
            }

            return wakeupWordMaps;
        }
    }

    @Override
    public Map<String, WordBean> getWakeupWords(String wakeupWord) {

        BusLogger.debugObjs(LOG_TAG, "getWakeupWords", wakeupWord);
        if (!priorityMode) {
            WakeupWord word = wordsByPriority.get("0");
            if (word == null) {
                word = new WakeupWord();
                wordsByPriority.put("0", word);
            }
            return word.getWakeupWords(wakeupWord);
        } else {
            Map<String, WordBean> wakeupWordMaps = new HashMap<>();
            // Uses the same priority filtering and overwrite order as getWakeupWordMaps, applied
            // to the matches for one word.
            for (String priority : wordsByPriority.keySet()) {
                Boolean priorityEnable = priorityEnabled.get(priority);
                BusLogger.debugObjs(LOG_TAG, "getWakeupWords", priority, "priorityEnable", priorityEnable);

                if (priorityEnable != null && !priorityEnable) {
                    BusLogger.debugObjs(LOG_TAG, "ignore priority", priority, "priorityEnable", false);
                    continue;
                }

                WakeupWord word = wordsByPriority.get(priority);
                if (word == null) {
                    word = new WakeupWord();
                    wordsByPriority.put(priority, word);
                }
                wakeupWordMaps.putAll(word.getWakeupWords(wakeupWord));
            }
            return wakeupWordMaps;
        }

    }

    @Override
    public void removeWord(String path, List<WordBean> tmpBeans) {

        BusLogger.debugObjs(LOG_TAG, "removeWord", path,
                tmpBeans != null ? tmpBeans.size() : "tmpBeans is null");
        if (tmpBeans == null) {
            return;
        }

        Map<String, List<WordBean>> beansMap = groupByPriority(tmpBeans);
        for (String priority : beansMap.keySet()) {
            List<WordBean> tmp = beansMap.get(priority);

            // Removing under an unknown priority still creates an empty bucket for it, and that
            // bucket then appears in priority-mode reads.
            WakeupWord word = wordsByPriority.get(priority);
            if (word == null) {
                word = new WakeupWord();
                wordsByPriority.put(priority, word);
            }

            word.removeWord(path, tmp);
        }

    }

    /**
     * Either sentinel string sets priorityMode to enable and resets all per-priority flags, so
     * "DISENABLE_PRIORITY" with enable true turns the mode on. Any other string records the flag
     * for that priority only; e.g. (false, "3") hides bucket "3" from getWakeupWordMaps and
     * getWakeupWords.
     */
    public void updatePriorityEnable(boolean enable, String priority) {

        BusLogger.debugObjs(LOG_TAG, "updatePriorityEnable", priorityMode, ">>", enable, "priority", priority);
        if (TextUtils.equals(priority, "enable_priority")
                || TextUtils.equals(priority, "DISENABLE_PRIORITY")) {
            priorityMode = enable;
            priorityEnabled.clear();
        } else {
            if (enable) {
                priorityEnabled.put(priority, true);
            } else {
                priorityEnabled.put(priority, false);
            }
        }
    }

}
