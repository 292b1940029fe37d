/*
 * Keeps the state of one local NLU session and drives the asynchronous NLU engine as if it were
 * synchronous. init and each feed create a one-count latch, start the engine, and block up to
 * TIMEOUT_SECONDS until NluListener counts down, so results reach the callback before the call
 * returns. Task state (current skill id, task name, last matched intents) lives here. syncTask
 * pushes that state to the engine, using the navi channel when the current skill is the built-in
 * navi skill and the DUI channel otherwise.
 */
package com.quavador.asr;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.common.ConstantsHelper;
import com.quavador.json.JsonBuilder;
import com.quavador.config2.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libbase.file.FileUtils;
import com.quavador.libcomm.abslite.INluEngine;
import com.quavador.libcomm.bean.nlu.LocalNluConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 封装 NLU 会话状态与本地 NLU 引擎的交互。
 */
public class NluSession {

    public static final String TAG = ConstantsHelper.buildTag("");
    /**
     * Upper bound for each blocking wait in init, feedDui and feedNavi; after a timeout the call
     * just continues without a result.
     */
    public static final long TIMEOUT_SECONDS = 5;

    // ---------- 状态机字段 ----------
    public String state = "idle";
    /**
     * Skill JSON last passed to syncTask; stop clears it, and hasCurrentSkill also needs a
     * non-empty curSkillId.
     */
    public JSONObject currentSkill = null;
    public String curSkillId = "";
    public INluEngine nluEngine = null;
    /**
     * Replaced by init and by each feed; NluListener counts down whichever instance is current
     * when its callback runs.
     */
    public CountDownLatch initLatch = null;
    /**
     * Set only through setInitialized, which NluListener calls from onInit; ensureInitialized
     * checks it before most engine calls.
     */
    public boolean initialized = false;

    // ---------- 任务栈字段 ----------
    public String refText;
    public JSONObject skill;
    public JSONObject task;
    public String pinyin;
    /**
     * Intents of the task matched last round. addTaskFromSemantics checks them first, so a
     * follow-up intent of the same task keeps that task name.
     */
    public JSONArray taskIntents;
    public String taskName;
    /**
     * 技能 id 到技能 json 的映射，由 {@link #setSkillMap(HashMap)} 设置
     */
    public HashMap<String, JSONObject> skillMap;

    public String builtinSkillPath;
    public JSONObject builtinSkill;

    /**
     * File name without ".json" of the built-in JSON skill that was loaded. It stays empty when
     * there is none, which keeps isNaviSkill false.
     */
    public String naviSkillId = "";
    /**
     * feedNavi 期间由调用方传入的标志，为 true 时 onResult 不同步任务
     */
    public boolean naviMode = false;

    /**
     * 结果回调：把 NLU 输出与解析后的 skill/error 信息以及当前会话 context 一并传给外部。
     */
    interface NluResultCallback {
        /**
         * @param nluret  端上 nlu 原生 ngram 字段
         * @param nluSkill 技能的 json
         * @param nluError 错误信息（null 表示无错误）
         * @param contex  当前会话 context（携带 refText/skill/task/pinyin）
         */
        void onNluResult(JSONObject nluret, JSONObject nluSkill, JSONObject nluError, JSONObject contex);
    }

    public NluResultCallback callback;

    /**
     * 创建 NluEngine 实例，并判断 BUILTIN_SKILL_PATH 下是否有内置技能，有则读取第一个 json 技能
     */
    public NluSession(NluResultCallback callback) {
        nluEngine = EngineFactory.createNluEngine();
        this.callback = callback;

        builtinSkillPath = PlayerConfig.getInstance().getValue("BUILTIN_SKILL_PATH");
        if (!TextUtils.isEmpty(builtinSkillPath)) {
            // 读取本地技能
            String pathRoot = builtinSkillPath + "";
            if (FileUtils.isFileExists(pathRoot)) {
                List<File> skillFiles = FileUtils.listFilesInDir(pathRoot);
                // Only the first file in the listing whose name contains ".json" is loaded, and
                // the return ends the scan; for example, navi.json sets naviSkillId to navi.
                for (File skillFile : skillFiles) {
                    String skillName = skillFile.getName();
                    if (skillName.contains(".json")) {
                        naviSkillId = skillName.replace(".json", "");
                        String skillJson = FileIOUtils.readFile2String(skillFile);
                        builtinSkill = JsonBuilder.parse(skillJson);

                        BusLogger.debugObjs(TAG, "mBuiltinSkillPath", builtinSkillPath,
                                "mNaviSkillId", naviSkillId);
                        return;
                    }
                }
            }
        }
    }

    public boolean hasCurrentSkill() {
        return currentSkill != null && !TextUtils.isEmpty(curSkillId);
    }

    public boolean hasBuiltinSkill() {
        // Rereads the config on each call instead of using builtinSkillPath, so it reflects the
        // current config value.
        return !TextUtils.isEmpty(PlayerConfig.getInstance().getValue("BUILTIN_SKILL_PATH"));
    }

    public void release() {
        BusLogger.debug(TAG, "release");
        if (nluEngine != null) {
            nluEngine.stop();
            nluEngine.destroy();
        }
    }

    /** Clears the dialog session (see resetDialog). */
    public void reset() {
        resetDialog();
    }

    public void cancel() {
        stop();
    }

    /** Feeds a recognised text to nlu, limited to skillId when one is given. */
    public void feed(String refText, String pinyin, String skillId) {
        // refText and pinyin are kept for buildContext, which reports them with each result;
        // skillId goes to the engine as the DUI refInfo.
        this.refText = refText;
        this.pinyin = pinyin;
        feedDui(refText, "text", skillId);
    }

    /**
     * 重置 Dialog 会话：清空 skill/task/refText 并把端上 nlu 引擎的 DUI/Navi 两套 task
     * 同步为空。
     */
    public void resetDialog() {
        BusLogger.debug(TAG, "[resetDialog]");
        // Runs while curSkillId still holds the previous id, so the null task goes to that skill's
        // channel. Without init, only the local fields below are reset.
        syncTask(null, null);

        refText = null;
        skill = null;
        curSkillId = null;
        task = null;
        pinyin = null;

        // Both engine channels are emptied and the remembered task name and intents dropped, so
        // the next intent is matched against the skill's task table from scratch.
        if (ensureInitialized("resetDialog")) {
            nluEngine.syncDuiTask("");
            nluEngine.syncNaviTask("");
            taskName = "";
            taskIntents = null;
        }
    }

    /**
     * 把状态机切到 busy。
     */
    public void markBusy() {
        BusLogger.logFailure(TAG, "onstart", this.state);
        state = "busy";
    }

    /**
     * 把状态机切回 idle 并停止底层引擎。
     */
    public void stop() {
        // Without init nothing changes: state keeps its value and the engine is not stopped.
        if (ensureInitialized("stop")) {
            BusLogger.logFailure(TAG, "onstop", this.state);
            this.state = "idle";
            this.currentSkill = null;
            nluEngine.stop();
        }
    }

    /**
     * NLU 引擎是否初始化完成；未初始化时打印日志并返回 false。
     */
    private boolean ensureInitialized(String callerMethod) {
        if (!initialized) {
            BusLogger.logFailure(TAG, "nlu init failed when call " + callerMethod);
            return false;
        }
        return true;
    }

    public JSONObject getCurrentSkill() {
        return currentSkill;
    }

    public String getCurSkillId() {
        return curSkillId;
    }

    /**
     * 初始化 NLU Engine
     */
    public void init() {
        BusLogger.debug(TAG, "init start");
        LocalNluConfig localNluConfig = new LocalNluConfig();
        // 语义资源路径
        localNluConfig.semDUIResFloder = PlayerConfig.getInstance().getDuicoreResPath("");
        // 自定义层路径
        localNluConfig.semDUIResCustomFloder = PlayerConfig.getInstance().getCustomPath(new String[]{""});
        // lua 资源路径与语义资源路径相同
        localNluConfig.semDUILuaResFloder = localNluConfig.semDUIResFloder;

        // Navi resources are configured only when a built-in skill path exists, using its
        // navi_local subfolder for semantics and the path itself for lua.
        if (!TextUtils.isEmpty(builtinSkillPath)) {
            localNluConfig.semNaviResFolder = builtinSkillPath + "/navi_local";
            localNluConfig.semNaviLuaResFolder = builtinSkillPath;
        }

        localNluConfig.semanticDUIBuiltInSkillID = PlayerConfig.getInstance().getValue("BUILTIN_SEMANTIC_SKILLID");
        BusLogger.debugObjs(TAG, "localNluConfig", localNluConfig.toString());

        // The latch exists before engine init starts, so a callback fired during init already
        // finds it; init then waits for onInit or onError.
        initLatch = new CountDownLatch(1);
        try {
            nluEngine.init(localNluConfig, new NluListener(this));
        } catch (Exception e) {
            // An exception from engine init is only logged. The wait then runs to its timeout,
            // unless a callback already counted down, and initialized stays false.
            BusLogger.debug(TAG, "nlu init failed");
        }
        awaitLatch("init");
        BusLogger.debug(TAG, "init end");
    }

    /**
     * 设置当前技能 id
     */
    public void setCurSkillId(String skillId) {
        this.curSkillId = skillId;
    }

    /**
     * 阻塞等待异步结果，最多等待 TIMEOUT_SECONDS 秒
     */
    private void awaitLatch(String caller) {
        try {
            BusLogger.debug(TAG, caller + " await " + TIMEOUT_SECONDS + "");
            // The boolean from await is ignored, so to the caller a timeout looks like a completed
            // callback; an interruption is printed and swallowed.
            initLatch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 在NluSession中维护任务栈：将语义中intents中的intent和倒排表中的intent相比较 从而得出任务名 根据任务名可以得出当前是在哪个任务中
     */
    private void addTaskFromSemantics(JSONObject ngram, JSONObject builtinSkill) {
        BusLogger.debugObjs(TAG, " addTask ", ngram);
        JSONObject semantics = ngram.optJSONObject("semantics");
        if (semantics == null) {
            return;
        }

        JSONObject request = semantics.optJSONObject("request");
        if (request == null) {
            BusLogger.logFailure(TAG, "request error ,please check semantic format!");
            return;
        }

        JSONArray slots = request.optJSONArray("slots");
        if (slots == null) {
            BusLogger.logFailure(TAG, "slots error ,please check semantic format!");
            return;
        }

        // Rebuilds the slots array from the same slot objects, changed in place. For the intent
        // slot, the task is taken from last round's intents if they contain the value; otherwise
        // from the first task in the built-in skill's tasks list whose intents contain it.
        JSONArray arr = new JSONArray();
        for (int i = 0; i < slots.length(); ++i) {
            JSONObject obj = slots.optJSONObject(i);
            if (TextUtils.equals(obj.optString("name"), "")) {
                JsonBuilder.put(obj, "name", "");
            }
            if (TextUtils.equals(obj.optString("name"), "")) {
                JsonBuilder.put(obj, "name", "");
            }

            if (obj.optString("name").equals("intent")) {
                String intent = obj.optString("value");
                JSONArray tasks = builtinSkill.optJSONArray("tasks");
                boolean patched = false;
                // 查看上一轮语义倒排表中是否有intent 有的话task直接用上一轮的
                if (taskIntents != null && taskIntents.length() > 0 && !TextUtils.isEmpty(this.taskName)) {
                    // Example: value play with last round's intents [play, pause] of task music
                    // sets task music without scanning the task table.
                    for (int j = 0; j < taskIntents.length(); ++j) {
                        JSONObject intentObj = taskIntents.optJSONObject(j);
                        String intentForTask = intentObj.optString("name");
                        if (TextUtils.equals(intentForTask, intent)) {
                            patched = true;
                            JsonBuilder.put(request, "task", taskName);
                            BusLogger.debug(TAG, "last round intent available task name = " + taskName);
                            break;
                        }
                    }
                }
                // The scan stops at the first matching task. The local taskIntents shadows the
                // field, which is assigned only on a match, together with taskName.
                if (tasks != null && tasks.length() > 0 && !patched) {
                    for (int j = 0; j < tasks.length() && !patched; ++j) {
                        JSONObject taskObj = tasks.optJSONObject(j);
                        JSONArray taskIntents = taskObj.optJSONArray("intents");
                        if (taskIntents != null && taskIntents.length() > 0) {
                            for (int k = 0; k < taskIntents.length(); ++k) {
                                JSONObject intentObj = taskIntents.optJSONObject(k);
                                String intentForTask = intentObj.optString("name");
                                if (TextUtils.equals(intentForTask, intent)) {
                                    this.taskName = taskObj.optString("name");
                                    this.taskIntents = taskIntents;
                                    patched = true;
                                    break;
                                }
                            }
                        }

                        if (patched && !TextUtils.isEmpty(this.taskName)) {
                            BusLogger.debug(TAG, "task name = " + this.taskName);
                            JsonBuilder.put(request, "task", this.taskName);
                        }
                    }
                }

            }
            arr.put(obj);
        }

        BusLogger.debugObjs(TAG, "slots", arr);
        // slots is removed and put back, so the request holds the rebuilt array.
        request.remove("slots");
        JsonBuilder.put(request, "slots", arr);
    }

    public void feedDui(String text, String inputType, String refInfo) {
        BusLogger.debugObjs(TAG, "feedDui start", text, inputType, refInfo);
        initLatch = new CountDownLatch(1);
        // Empty text or an uninitialised engine skips the engine call and the wait; either way the
        // engine is cancelled afterwards.
        if (!TextUtils.isEmpty(text)
                && ensureInitialized("")) {
            nluEngine.startDui(refInfo, text, inputType);
            awaitLatch("");
        }
        nluEngine.cancel();
        BusLogger.info(TAG, "feedDui end");
    }

    public void feedNavi(String text, String inputType, boolean isUsingCloudNavi) {
        BusLogger.debugObjs(TAG, "feedNavi start", text, inputType);
        if (!TextUtils.isEmpty(text)
                && ensureInitialized("feedNavi")) {
            // naviMode holds only for the wait, while NluListener reads it, and is reset to false
            // afterwards, so it affects only this call's results.
            naviMode = isUsingCloudNavi;
            initLatch = new CountDownLatch(1);
            nluEngine.startNavi(text);
            awaitLatch("feedNavi");
        }
        naviMode = false;
        nluEngine.cancel();
        BusLogger.info(TAG, "feedNavi end");
    }

    /**
     * 用一组字段拼装当前 NLU 会话 context JSON，作为回调里的 contex 参数。
     */
    public JSONObject buildContext() {
        // A new object is built on each call from the current refText, skill, task and pinyin
        // fields.
        return JsonBuilder.create()
                .put("refText", refText)
                .put("skill", skill)
                .put("task", task)
                .put("pinyin", pinyin)
                .build();
    }

    public void syncTask(JSONObject skill, String task) {
        BusLogger.logFailure(TAG, "synctask", "mState", this.state, "task", task);
        currentSkill = skill;
        if (currentSkill != null) {
            // The id read from the skill JSON overwrites curSkillId, which then picks the channel
            // in isNaviSkill; a null skill leaves the old id in place.
            curSkillId = currentSkill.optString("");
        }
        BusLogger.logFailure(TAG, "synctask", "mState", this.state, "task", task, "mCurskillId", curSkillId);
        if (ensureInitialized("synctask")) {
            // A skill whose id equals naviSkillId sends its task to the navi channel; any other
            // skill, or none, uses the DUI channel.
            if (isNaviSkill()) {
                nluEngine.syncNaviTask(task);
            } else {
                nluEngine.syncDuiTask(task);
            }
        }
    }

    public void updateVocabBins(String luaPath) {
        if (!ensureInitialized("updateVocabBin")) {
            return;
        }
        ArrayList<String> contents;
        // Each file in luaPath becomes one LDM content list named by its file name without ".txt";
        // for example, city.txt updates city with its lines. An engine failure on one file is
        // logged and the loop moves on to the next file.
        List<File> vocabBins = FileUtils.listFilesInDir(luaPath);
        for (File vocabBin : vocabBins) {
            String absName = vocabBin.getName();
            contents = (ArrayList<String>) FileIOUtils.readFile2List(vocabBin);
            try {
                for (String line : contents) {
                    BusLogger.debugObjs(TAG, "updateVocabBin", absName, line);
                }
                nluEngine.updateLdmContents(absName.replace(".txt", ""), contents);
            } catch (Exception e) {
                BusLogger.logFailure(TAG, "updateVocabBin error");
            }
        }
    }

    public boolean isNaviSkill() {
        // 当前skillID是自带导航技能
        BusLogger.debugObjs(TAG, "curskillIsNaviSkill", "mNaviSkillId", naviSkillId,
                "mCurskillId", curSkillId);
        // Both ids must be non-empty, so without a built-in skill or a current skill this is
        // false.
        return !TextUtils.isEmpty(naviSkillId) && !TextUtils.isEmpty(curSkillId)
                && TextUtils.equals(naviSkillId, curSkillId);
    }

    public void setSkillMap(HashMap<String, JSONObject> map) {
        this.skillMap = map;
    }

    public JSONObject getBuiltinSkill() {
        return builtinSkill;
    }

    public String getNaviSkillId() {
        return naviSkillId;
    }

    public boolean isNaviMode() {
        return naviMode;
    }

    public void addTask(JSONObject ngram, JSONObject builtinSkill) {
        addTaskFromSemantics(ngram, builtinSkill);
    }

    public HashMap<String, JSONObject> getSkillMap() {
        return skillMap;
    }

    public CountDownLatch getInitLatch() {
        return initLatch;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public NluResultCallback getCallback() {
        return callback;
    }
}
