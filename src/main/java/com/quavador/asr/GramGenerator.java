/*
 * Builds speech-recognition grammar binaries through a GramEngineProxy created in the constructor,
 * using built-in vocabularies, per-skill mapping and lexicon files, per-skill rule files and
 * configured exit utterances. generate first empties the backup directory, then calls getVocabs,
 * which returns vocabularies keyed by name and also fills the skills array and the slotNames map
 * that the rest of generate reads. Each non-empty vocabulary becomes a numbered $varN rule, and
 * any with more than 100 entries is compiled into its own bin and listed in slot_bin.map. Skill
 * rule lines and the exit utterances become further $varN rules, and all of them are joined into
 * one grammar that ends in a top-level alternation of every key, which buildNetBin hands to the
 * engine. After a successful build, the earlier main bin recorded in LocalKeysStore is deleted if
 * its name differs, a finish event goes out on the bus, and release frees the engine.
 */
package com.quavador.asr;

import android.text.TextUtils;

import com.quavador.helper.ConstantsHelper;
import com.quavador.json.JsonBuilder;
import com.quavador.node.LocalKeysStore;
import com.quavador.config2.PlayerConfig;
import com.quavador.config2.ProductConfig;
import com.quavador.bus.DmsTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.strings.StringUtils2;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libbase.file.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One engine serves every generate call on an instance, and state carries over between calls:
 * slotNames is never cleared, and skills is replaced only when the local-skills config is
 * non-empty and parses as a JSON array.
 */
public class GramGenerator {

    /**
     * Relative path, resolved through getDuicoreResPath in generate; buildNetBin hard-codes the
     * same "/asr/backup/" literal, so the two must change together.
     */
    public static final String backupDir = "/asr/backup/";
    public static final String TAG = ConstantsHelper.getConstant("ldm_gram");
    /**
     * Passed to the engine proxy at construction; this class never calls it itself.
     */
    public GramListener listener;
    public BusClient busClient;
    public String binPath;
    public GramEngineProxy engine;
    /**
     * Maps a vocabulary name to the slot name given by a skill mapfile line; a later line for the
     * same vocabulary overwrites the earlier one.
     */
    public Map<String, String> slotNames = new HashMap<>();
    /**
     * Assigned in getVocabs from the local-skills config; generate only builds the main grammar
     * when it is non-null, so getVocabs must run first.
     */
    public JSONArray skills;

    /**
     * Callback contract handed through to GramEngineProxy; its calls come from the engine, not
     * from code in this class.
     */
    interface GramListener {
        void onInit();

        void onResult(JSONObject jsonObject);
    }

    /**
     * The engine is created here, so buildNetBin can rely on a non-null engine for the lifetime of
     * the instance.
     */
    public GramGenerator(BusClient busClient, String binPath, GramListener listener) {
        BusLogger.debug(TAG, "gram init");
        this.busClient = busClient;
        this.binPath = binPath;
        this.listener = listener;
        initEngine();
    }

    /**
     * A non-empty GRAM_BIN config value overrides the default resource bin path "/gram/ebnfc.bin".
     */
    private void initEngine() {
        String netbin = PlayerConfig.getInstance().getValue("GRAM_BIN");
        if(TextUtils.isEmpty(netbin)){
            netbin = PlayerConfig.getInstance().getDuicoreResPath("/gram/ebnfc.bin");
        }
        // BACKUPPATH is given the unresolved relative string, while generate resolves the same
        // string to a full resource path.
        engine = new GramEngineProxy(StringUtils2.jsonOf("resBinPath", netbin, "BACKUPPATH", backupDir), listener);
        engine.getDebugInfo();
    }

    /**
     * nets is read only for its length in the log line; wkups is inserted verbatim in front of the
     * top-level alternation and may be null.
     */
    public void generate(String vocabsPath, String wkups, String[] nets) {
        if (nets == null) {
            nets = new String[0];
        }
        BusLogger.debug(TAG, "generate start" + " vocabsPath = " + vocabsPath + ", wkups = " + wkups + ", vocabNames.length = " + nets.length);

        String backupPath = PlayerConfig.getInstance().getDuicoreResPath(backupDir);
        BusLogger.debug(TAG, "reset backup path = " + backupPath);
        // Wiping and recreating the directory removes every bin from earlier runs, because both
        // the large-vocabulary bins and the main bin are written under it.
        FileUtils.deleteDir(backupPath);
        FileUtils.createOrExistsDir(backupPath);

        // This call also sets skills and slotNames, which the skill section below depends on.
        Map<String, ArrayList<String>> vocabs = getVocabs(vocabsPath);
        BusLogger.debug(TAG, "begin generate vocabs");
        JSONArray slotBins = new JSONArray();
        ArrayList<String> replaceCells = new ArrayList<>();
        ArrayList<String> replaceKeyValue = new ArrayList<>();
        Map<String, String> replace = new HashMap<>();
        int count = 0;
        // HashMap key order is unspecified, so which vocabulary gets $var1, $var2 and so on can
        // differ from run to run; only the replace map keeps references consistent.
        for (String name : vocabs.keySet()) {
            ArrayList<String> datas = vocabs.get(name);
            if (datas == null || datas.isEmpty()) {
                continue;
            }
            BusLogger.debugObjs(TAG, name, "vocabs length", datas.size() + "");
            // Pre-increment numbers the keys from 1. With three non-empty vocabularies the keys
            // are $var1, $var2 and $var3, and count is left at 3 for the skill rules to continue
            // from.
            String key = "$var" + (++count);
            String value = join(datas, "|");
            // large vocabularies are compiled into their own net bin and referenced by slot name
            if (datas.size() > 100) {
                String slotName = name;
                // The separate grammar defines $name as the alternation of all entries and wraps
                // it as a sentence between the start and end markers, e.g. "$city = (a|b|...);"
                // followed by "( \<s\> ($city) \<\/s\>)".
                String grambin = StringUtils2.concat("$" + slotName + " = (" + value + ");", "( \\<s\\> ($" + slotName + ") \\<\\/s\\>)");
                buildNetBin(grambin, StringUtils2.concat(slotName, ".bin"));
                JSONObject slotBin = JsonBuilder.create()
                        .put("name", slotName)
                        .put("path", PlayerConfig.getInstance().getDuicoreResPath("/asr/" + slotName + ".bin"))
                        .build();
                slotBins.put(slotBin);
                // The main grammar then refers to the separate bin by "@name" instead of listing
                // every entry inline.
                value = "@" + slotName;
            }
            // Maps the placeholder used in rule files to the rule key, e.g. "${sys.页码}" becomes
            // "($var2)" when that vocabulary was numbered second.
            replace.put("${" + name + "}", "(" + key + ")");
            replaceCells.add(key + "=" + value + ";");
            replaceKeyValue.add(key);
        }
        if (slotBins.length() > 0) {
            String slotbin = PlayerConfig.getInstance().getDuicoreResPath("/asr/slot_bin.map");
            // The old map is deleted only on this branch; when no vocabulary exceeds 100 entries,
            // any slot_bin.map from an earlier run stays on disk.
            FileUtils.createFileByDeleteOldFile(new File(slotbin));
            JSONObject slotBinsConf = JsonBuilder.create()
                    .put("slot", slotBins)
                    .build();
            FileIOUtils.writeFileFromString(new File(slotbin), slotBinsConf.toString());
        } else {
            BusLogger.debug(TAG, "no large vocab");
        }
        BusLogger.debug(TAG, "begin generate skills");
        // Without a parsed skills array, nothing below runs: no main bin is built and no finish
        // event is published.
        if (skills != null) {
            for (int i = 0; i < skills.length(); i++) {
                InputStreamReader isr = null;
                FileInputStream fis = null;
                BufferedReader br = null;
                try {
                    JSONObject skill = skills.getJSONObject(i);
                    // Each skill's rule file lives at gram/xbnf/<id>.xbnf under the custom
                    // resource path; a missing file is only logged.
                    String xbnf = PlayerConfig.getInstance().getCustomResPath("gram/xbnf/" + skill.optString("id") + ".xbnf");
                    BusLogger.debugObjs(TAG, "do xbnf", xbnf);
                    if (FileUtils.isFileExists(xbnf)) {
                        try {
                            fis = new FileInputStream(xbnf);
                            isr = new InputStreamReader(fis);
                            br = new BufferedReader(isr);
                            String line;
                            BusLogger.verbose(TAG, "xbnf ------------------");
                            while ((line = br.readLine()) != null) {
                                // Only lines with exactly one "=" and text after it are used; the
                                // left side is discarded and just the right side becomes a rule
                                // body.
                                String[] cell = line.split("=");
                                if (cell.length == 2) {
                                    String value = cell[1];
                                    // count advances for every usable line, skipped ones included,
                                    // so skill keys keep climbing past the vocabulary keys and
                                    // never collide with them.
                                    count++;
                                    // Only an exact match of the whole right side with
                                    // "#CONTACTS#;" is skipped.
                                    if (TextUtils.equals("#CONTACTS#;", value)) {
                                        continue;
                                    }
                                    // Every known placeholder is substituted in turn, so a body
                                    // may mix several vocabulary references.
                                    if (value.contains("${")) {
                                        for (String key : replace.keySet()) {
                                            value = value.replace(key, replace.get(key));
                                        }
                                    } else {
                                        String key = "$var" + count;
                                        // Example: line "x=播放音乐;" in skill "music" with count 5
                                        // yields "$var5=(播放音乐)/skill_id=music/;", since the
                                        // semicolon is stripped before wrapping and appended again
                                        // at the end.
                                        String xbnfValue = "(" + value.replace(";", "") + ")/skill_id=" + skill.optString("id") + "/;";
                                        replaceCells.add(key + "=" + xbnfValue);
                                        replaceKeyValue.add(key);
                                        continue;
                                    }
                                    // A placeholder still present after substitution names a
                                    // vocabulary that is not in the map (unknown, empty, or
                                    // dropped by getVocabs), so the whole line is left out.
                                    if (value.contains("${")) {
                                        BusLogger.warn(TAG, "invalid word, drop  " + value);
                                    } else {
                                        String key = "$var" + count;
                                        String xbnfValue = "(" + value.replace(";", "") + ")/skill_id=" + skill.optString("id") + "/;";
                                        replaceCells.add(key + "=" + xbnfValue);
                                        replaceKeyValue.add(key);
                                    }
                                }
                            }
                            BusLogger.verbose(TAG, "------------------ xbnf");
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        } finally {
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (isr != null) {
                                try {
                                    isr.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                        }
                    } else {
                        BusLogger.debugObjs(TAG, xbnf, "open failed file not exist");
                    }
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }

            // Expected to be a JSON array of utterances; the elements are joined with "|" into one
            // extra rule.
            String exit = ProductConfig.getInstance().getConfig("dm", "globalExit", "globalExitUtterances");
            try {
                JSONArray array = new JSONArray(exit);
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < array.length(); j++) {
                    if (j == array.length() - 1) {
                        sb.append(array.get(j));
                    } else {
                        sb.append(array.get(j)).append("|");
                    }
                }
                String utterances = sb.toString();
                // Uses count + 1 without advancing count, which is safe because no keys follow.
                // With 7 keys numbered so far, this is $var8.
                String key = "$var" + (count + 1);
                // Unlike skill rules, this body is neither parenthesised nor tagged with a
                // skill_id; an empty array gives the body ";".
                String value = utterances + ";";
                replaceCells.add(key + "=" + value);
                replaceKeyValue.add(key);
            } catch (Exception e) {
                BusLogger.warnObjs(TAG, "unexcepted globalExitUtterances", exit);
            }

            String grambin = join(replaceCells, "\n") + "\n";
            // Example: cells "$var1=(a|b);" and "$var2=(c)/skill_id=s/;" with null wkups give
            // those two lines, a newline after each, then "( \<s\> ($var1|$var2) \<\/s\>)".
            grambin += StringUtils2.concat("( \\<s\\> ", wkups == null ? "" : wkups, "(", join(replaceKeyValue, "|"), ") \\<\\/s\\>)");
            boolean ok = buildNetBin(grambin, binPath);
            if (ok) {
                // The stored name is the binPath of the last successful build; a differing earlier
                // bin is deleted from the asr directory under getDuicorePath, which is not the
                // backup directory.
                String lastbin = LocalKeysStore.getInstance().get("/local_keys/gram/last_netbin");
                if (!TextUtils.isEmpty(lastbin) && !TextUtils.equals(lastbin, binPath)) {
                    String rawBin = PlayerConfig.getInstance().getDuicorePath(new String[]{StringUtils2.concat("asr/", lastbin)});
                    if (FileUtils.isFileExists(rawBin)) {
                        BusLogger.infoObjs(TAG, "forcerm", rawBin);
                        FileUtils.deleteFile(rawBin);
                    }
                }
                // Saved only after a successful build, so a failed build leaves the previous
                // record and file alone.
                LocalKeysStore.getInstance().saveValue("/local_keys/gram/last_netbin", binPath, true);
            }
            // Published whether or not the build succeeded; the payload carries only the backup
            // directory, not the result.
            DmsTopicUtil.publishGramGenerateFinish(busClient,
                    JsonBuilder.create()
                            .put("grambackuppath", backupPath)
                            .build());
            BusLogger.debugObjs(TAG, "generate done", "" + ok);
        }
    }

    /**
     * Safe to call more than once from this side, since it only checks the engine for null before
     * releasing it.
     */
    public void release() {
        BusLogger.debug(TAG, "release");
        if (engine != null) {
            engine.release();
        }
    }

    /**
     * Joins with key as the separator and no trailing separator, e.g. ["a","b","c"] with "|" gives
     * "a|b|c"; an empty list gives "".
     */
    private String join(ArrayList<String> datas, String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            if (i == datas.size() - 1) {
                sb.append(datas.get(i));
            } else {
                sb.append(datas.get(i)).append(key);
            }
        }
        return sb.toString();
    }

    /**
     * Compiles grammar text into a bin named name under the backup directory and returns the
     * engine's success flag for the caller to act on.
     */
    private boolean buildNetBin(String net, String name) {
        String bin = PlayerConfig.getInstance().getDuicoreResPath("/asr/backup/" + name);
        BusLogger.debugObjs(TAG, "gram core start", name, bin, net);
        // When GRAM_DEBUG is exactly "true", the grammar source is also written beside the bin
        // with a "_debug" suffix.
        if (TextUtils.equals("true", PlayerConfig.getInstance().getValue("GRAM_DEBUG"))) {
            FileIOUtils.writeFileFromString(bin + "_debug", net);
        }
        boolean ok = engine.start(net, bin);
        if (!ok) {
            BusLogger.debugObjs(TAG, "start fail", bin, net);
        } else {
            BusLogger.debugObjs(TAG, "build finish", bin);
        }
        return ok;
    }

    /**
     * Returns vocabulary lists keyed by vocabulary or slot name, and as side effects sets skills
     * and fills slotNames. Built-in entries hold a single alternation string, while lexicon-fed
     * entries hold one word per element with duplicates kept.
     */
    private Map<String, ArrayList<String>> getVocabs(String path) {
        BusLogger.debug(TAG, "getVocabs path = " + path);
        Map<String, ArrayList<String>> vocabs = new HashMap<>();
        Map<String, Boolean> keep = new HashMap<>();

        // Alternation fragments that fill the ${sys.*} placeholders in the templates below.
        String cFMDIGIT = "一|二|两|三|四|五|六|七|八|九|零";
        String bFMDIGIT = "首号|开头|头|前|前面|中间|当中|后|末尾|最后|尾号|结尾";
        String dWEEKSLOTRANGE = "这|本|上|前|上上|下|下下|后|近|最近|未来|接下来|明|大后|双休|工作|过去|昨|大前|今|每";
        String dWEEKSLOTCLASS = "周|星期|礼拜";
        String dWEEKSLOTNUM = "一|二|三|四|五|六|七|日|末|天|早|晚";
        String dMONTHSLOTONE = "一|二|三|四|五|六|七|八|九|十|十一|十二|正|腊|冬|上|下|上个|下个|上上|上上个|下下|下下个|每|每个|这|这个|本";
        String dDATSLOTONE = "一|二|三|四|五|六|七|八|九|初|末";
        String dTIMESLOTONE = "上|中|下|午|凌|夜|深|半|早|清|晚|傍|今|明|后|前|昨|黄";
        String dTIMESLOTTWO = "午|夜|里|间|早|晨|晚|天|上|昏";

        // Placeholders are filled by plain String.replace, so any placeholder without a matching
        // replace call stays in the text literally.
        String dDAT = "[${sys.MONTHSLOTONE}][月|月份][的][${sys.DATSLOTONE}][十][${sys.DATSLOTONE}][号|日]"
                .replace("${sys.MONTHSLOTONE}", dMONTHSLOTONE)
                .replace("${sys.DATSLOTONE}", dDATSLOTONE);
        String dWEEK = "[${sys.WEEKSLOTRANGE}][的][${sys.FMDIGIT}][个][${sys.WEEKSLOTCLASS}][内|以内][${sys.WEEKSLOTNUM}][到|至][${sys.WEEKSLOTRANGE}][${sys.FMDIGIT}][个][${sys.WEEKSLOTCLASS}][${sys.WEEKSLOTNUM}][${sys.WEEKSLOTRANGE}][${sys.FMDIGIT}][个][${sys.WEEKSLOTCLASS}][${sys.WEEKSLOTNUM}]"
                .replace("${sys.WEEKSLOTRANGE}", dWEEKSLOTRANGE)
                .replace("${sys.WEEKSLOTCLASS}", dWEEKSLOTCLASS)
                .replace("${sys.WEEKSLOTNUM}", dWEEKSLOTNUM)
                .replace("${sys.FMDIGIT}", cFMDIGIT);
        String dateCell = dDAT + "|" + dWEEK;
        String digitCell = "1|2|3|4|5|6|7|8|9|0";
        // Double-brace initialisation gives each built-in vocabulary a one-element list, so its
        // size is 1 and it never takes the separate-bin path unless lexicon lines are added to it.
        vocabs.put("sys.DIGIT", new ArrayList<String>() {{
            add(digitCell);
        }});

        // Eleven digit positions, each filled with the 0 to 9 alternation.
        String phoneNumberCell = "[${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}]"
                .replace("${sys.DIGIT}", digitCell);
        vocabs.put("sys.电话号码", new ArrayList<String>() {{
            add(phoneNumberCell);
        }});
        String phoneBinCell = bFMDIGIT;
        vocabs.put("sys.电话号码段位置", new ArrayList<String>() {{
            add(phoneBinCell);
        }});
        String queryCell = "确认|确定|好的|取消|退出";
        vocabs.put("sys.QUERY", new ArrayList<String>() {{
            add(queryCell);
        }});

        String pageCell = "(第|上|下)(一|二|三|四|五|六|七|九)页";
        vocabs.put("sys.页码", new ArrayList<String>() {{
            add(pageCell);
        }});
        String orderCell = "第(一|二|三|四|五|六|七|九)个";
        vocabs.put("sys.序列号", new ArrayList<String>() {{
            add(orderCell);
        }});
        String numberCell = "[${sys.FMDIGIT}][千][${sys.FMDIGIT}][百][${sys.FMDIGIT}][十][${sys.FMDIGIT}][点][${sys.FMDIGIT}]"
                .replace("${sys.FMDIGIT}", cFMDIGIT);
        vocabs.put("sys.数值", new ArrayList<String>() {{
            add(numberCell);
        }});

        // TIMESLOTTWO is left in the template here and filled when the list is built just below.
        String timeCell = "[${sys.TIMESLOTONE}][${sys.TIMESLOTTWO}][${sys.FMDIGIT}][十][${sys.FMDIGIT}][点|点钟|小时|时][${sys.FMDIGIT}][十][${sys.FMDIGIT}][半|分|分钟|刻|刻钟|整][${sys.FMDIGIT}][十][${sys.FMDIGIT}][秒]"
                .replace("${sys.FMDIGIT}", cFMDIGIT)
                .replace("${sys.TIMESLOTONE}", dTIMESLOTONE);
        vocabs.put("sys.时间", new ArrayList<String>() {{
            add(timeCell.replace("${sys.TIMESLOTTWO}", dTIMESLOTTWO));
        }});
        vocabs.put("sys.日期", new ArrayList<String>() {{
            add(dateCell);
        }});

        // built-in vocabularies marked false are dropped unless a skill's mapfile refers to them
        keep.put("sys.DIGIT", false);
        keep.put("sys.电话号码", false);
        keep.put("sys.电话号码段位置", false);
        keep.put("sys.QUERY", false);
        // Only these two built-ins survive with no mapfile reference; the rest are removed at the
        // end unless a mapfile line names them.
        keep.put("sys.序列号", true);
        keep.put("sys.页码", true);
        keep.put("sys.数值", false);
        keep.put("sys.时间", false);
        keep.put("sys.日期", false);

        String locals = ProductConfig.getInstance().getLocalSkills();
        BusLogger.infoObjs(TAG, "local skills :", locals);
        if (!TextUtils.isEmpty(locals)) {
            try {
                // If parsing throws, the assignment does not happen and skills keeps any earlier
                // array.
                skills = new JSONArray(locals);
                for (int i = 0; i < skills.length(); i++) {
                    JSONObject skill = skills.getJSONObject(i);
                    BusLogger.infoObjs(TAG, "skill conf:", skill.toString());
                    // Per skill, maps a vocabulary name to every slot name that the skill's
                    // mapfile assigns to it.
                    Map<String, ArrayList<String>> slots = new HashMap<>();
                    String mapfile = PlayerConfig.getInstance().getCustomResPath("gram/xbnf/" + skill.optString("id") + ".map");
                    BusLogger.debugObjs(TAG, "do mapfile", mapfile);
                    if (FileUtils.isFileExists(mapfile)) {
                        FileInputStream fis = null;
                        InputStreamReader isr = null;
                        BufferedReader br = null;
                        try {
                            fis = new FileInputStream(mapfile);
                            isr = new InputStreamReader(fis);
                            br = new BufferedReader(new InputStreamReader(fis));
                            String line;
                            BusLogger.verbose(TAG, "mapfile ------------------");
                            while ((line = br.readLine()) != null) {
                                BusLogger.verbose(TAG, line);
                                // Expects "slotName vocabName" separated by a single space; lines
                                // with any other token count are ignored.
                                String[] map = line.split(" ");
                                if (map.length == 2) {
                                    String key = map[0];
                                    String value = map[1];
                                    BusLogger.debugObjs(TAG, "vocabName to slotName", value, "to", key);
                                    slotNames.put(value, key);
                                    if (vocabs.get(value) != null) {
                                        // The slot name is given the very same list object as the
                                        // vocabulary, so later additions through either name show
                                        // up under both.
                                        vocabs.put(key, vocabs.get(value));
                                        keep.put(value, true);
                                    }
                                    if (slots.get(value) == null) {
                                        slots.put(value, new ArrayList<String>());
                                    }
                                    // One vocabulary may feed several slots; each mapping line
                                    // adds one slot name.
                                    slots.get(value).add(key);
                                }
                            }
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        } finally {
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (isr != null) {
                                try {
                                    isr.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                        }
                        BusLogger.verbose(TAG, "------------------ mapfile");
                    } else {
                        BusLogger.debugObjs(TAG, mapfile, "open failed file not exist");
                    }

                    // Only logs the per-skill mapping table under a resource path; nothing is
                    // written there.
                    BusLogger.infoObjs(TAG, PlayerConfig.getInstance().getDuicoreResPath("/asr/maptbl_" + skill.optString("id")), slots.toString());
                    BusLogger.verbose(TAG, "do lexicons 1");
                    JSONArray lexicons = skill.optJSONArray("lexicons");
                    if (lexicons == null) {
                        lexicons = new JSONArray();
                    }
                    for (int j = 0; j < lexicons.length(); j++) {
                        JSONObject lexicon = lexicons.getJSONObject(j);
                        // First pass reads each lexicon from gram/vocabs/<id>/<name>.txt under the
                        // custom resource path.
                        String lexiconPath = PlayerConfig.getInstance().getCustomResPath("gram/vocabs/" + skill.optString("id") + "/" + lexicon.optString("name") + ".txt");
                        BusLogger.debugObjs(TAG, "1 lexions path", lexiconPath);
                        if (!FileUtils.isFileExists(lexiconPath)) {
                            BusLogger.debugObjs(TAG, lexiconPath, "open failed file not exist");
                            continue;
                        }
                        FileInputStream fis = null;
                        InputStreamReader isr = null;
                        BufferedReader br = null;
                        try {
                            fis = new FileInputStream(lexiconPath);
                            isr = new InputStreamReader(fis);
                            br = new BufferedReader(new InputStreamReader(fis));
                            BusLogger.verbose(TAG, "lexicon1 ------------------");
                            String name = lexicon.optString("name");
                            // Lines go to every slot mapped from the lexicon name, or to the name
                            // itself when unmapped. Example: mapfile line "artist singer" routes
                            // lexicon "singer" into vocabs["artist"].
                            ArrayList<String> slotList = slots.get(name);
                            if (slotList == null || slotList.size() <= 0) {
                                slotList = new ArrayList<>();
                                slotList.add(name);
                            }
                            String line;
                            while ((line = br.readLine()) != null) {
                                if (!TextUtils.isEmpty(line)) {
                                    for (String slot : slotList) {
                                        if (vocabs.get(slot) == null) {
                                            vocabs.put(slot, new ArrayList<String>());
                                        }
                                        // Entries are appended without de-duplication, and the
                                        // same word in both passes is listed twice.
                                        vocabs.get(slot).add(line);
                                    }
                                } else {
                                    BusLogger.debug(TAG, "nil data, skip");
                                }
                            }
                            BusLogger.verbose(TAG, "------------------ lexicon1");
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        } finally {
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (isr != null) {
                                try {
                                    isr.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                        }
                    }

                    BusLogger.debug(TAG, "do lexicons 2");
                    for (int j = 0; j < lexicons.length(); j++) {
                        JSONObject lexicon = lexicons.getJSONObject(j);
                        // Second pass reads a lexicon of the same name from the vocabsPath
                        // directory handed to generate, using the same slot routing as the first
                        // pass.
                        String lexiconPath = path + "/" + lexicon.optString("name") + ".txt";
                        BusLogger.debugObjs(TAG, "2 lexions path", lexiconPath);
                        if (!FileUtils.isFileExists(lexiconPath)) {
                            BusLogger.debugObjs(TAG, lexiconPath, "open failed file not exist");
                            continue;
                        }
                        FileInputStream fis = null;
                        InputStreamReader isr = null;
                        BufferedReader br = null;
                        try {
                            fis = new FileInputStream(lexiconPath);
                            isr = new InputStreamReader(fis);
                            br = new BufferedReader(new InputStreamReader(fis));
                            BusLogger.verbose(TAG, "lexicon2 ------------------");
                            String line;
                            while ((line = br.readLine()) != null) {
                                BusLogger.verbose(TAG, line);
                                if (!TextUtils.isEmpty(line)) {
                                    // a line "prefix:word" adds both the word and its prefix
                                    String prefix;
                                    if (line.contains(":")) {
                                        // Limit -1 keeps empty pieces: "张:张三" gives prefix "张" and
                                        // word "张三", and for "a:b:c" only "a" and "b" are used, so
                                        // "c" is ignored.
                                        String[] parts = line.split(":", -1);
                                        prefix = parts[0];
                                        line = parts[1];
                                    } else {
                                        prefix = null;
                                    }
                                    String name = lexicon.optString("name");
                                    ArrayList<String> slotList = slots.get(name);
                                    if (slotList == null || slotList.size() <= 0) {
                                        slotList = new ArrayList<>();
                                        slotList.add(name);
                                    }
                                    for (String slot : slotList) {
                                        if (vocabs.get(slot) == null) {
                                            vocabs.put(slot, new ArrayList<String>());
                                        }
                                        if (!TextUtils.isEmpty(line)) {
                                            vocabs.get(slot).add(line);
                                        }
                                        // Adds the word first, then the prefix. An empty prefix,
                                        // as in ":word", or an empty word is skipped.
                                        if (!TextUtils.isEmpty(prefix)) {
                                            vocabs.get(slot).add(prefix);
                                        }
                                    }
                                } else {
                                    BusLogger.debug(TAG, "nil data, skip");
                                }
                            }
                            BusLogger.verbose(TAG, "------------------ lexicon2");
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        } finally {
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (isr != null) {
                                try {
                                    isr.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        // Only built-in names appear in keep, so skill slots and mapped slot names are never
        // removed here.
        for (String keyx : keep.keySet()) {
            Boolean tag = keep.get(keyx);
            if (!tag) {
                vocabs.remove(keyx);
            }
        }
        return vocabs;
    }
}
