/*
 * Wraps the speech-dialog SDK agent. A single observer subscribes to dialog, recorder, VAD, upload
 * and text topics, and handleMessage turns each message into calls on the VioDui listener,
 * recording final recognition text and platform speech text as dialog entries. The class also
 * drives direct listening through the ASR engine with its own callback, sets the mic gain through
 * a system property when a dialog ends, and uploads synonym vocabularies. One lazily created
 * instance holds the state shared between calls: the last upload request id, the retry budget and
 * the last vocabulary batch, which is resent when sys.upload.result reports a failure. init must
 * run before any message can arrive, and unInit removes the observer.
 */
package cn.com.mimemex.ailib.viodui.spi;

import cn.com.mimemex.ailib.api.VioAIListenerExt;
import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.util.VioDuiStatisticsUtil;
import cn.com.mimemex.ailib.viodui.VioDui;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.ASREngine;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.agent.VocabIntent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vio语音识别引擎封装类
 */
public class VioDuiAsrEngine {

    private static final String TAG = "VioDuiAsrEngine";
    /**
     * Declared volatile so the double-checked lock in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile VioDuiAsrEngine instance = null;
    private final VioDui dui;
    /**
     * Gain value written to the system property by setMicGain_Asr; it starts at 14 and is changed
     * only through setASR_GAIN.
     */
    private int ASR_GAIN = 14;
    private boolean enableAsrGain = true;
    /**
     * Last batch sent by updateVocabs, kept so updateVocabsRetry can resend exactly the same
     * intents.
     */
    private VocabIntent[] savedVocabs;
    /**
     * Request id of the latest vocabulary upload; "-1" means no upload was made or it threw, and a
     * retry only follows failure reports that carry this exact id.
     */
    private String currentReqId = "-1";
    /**
     * Remaining resends for the current batch: updateVocabs sets it to 3 and each retry takes one
     * off, so a batch is resent at most three times.
     */
    private byte uploadRetryCount;

    /**
     * Kept as a field so doUnInit can pass the same object that doInit subscribed; every
     * subscribed message is logged and then dispatched.
     */
    private final MessageObserver messageObserver = new MessageObserver() {
        @Override
        public void onMessage(String message, String data) {
            AILog.i(TAG, "receive msg: " + message + " data: " + data);
            handleMessage(message, data);
        }
    };

    /**
     * The listener is read from this VioDui on every message rather than cached, so a listener set
     * after construction still gets callbacks.
     */
    private VioDuiAsrEngine() {
        dui = VioDui.getVioDui();
    }

    public static VioDuiAsrEngine getInstance() {
        if (instance == null) {
            synchronized (VioDuiAsrEngine.class) {
                if (instance == null) {
                    instance = new VioDuiAsrEngine();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance().doInit();
    }

    public static void unInit() {
        getInstance().doUnInit();
    }

    /**
     * 处理引擎内部消息
     *
     * @param message 消息字符串
     * @param extra   消息数据字符串
     */
    private void handleMessage(String message, String extra) {
        // Each case null-checks the listener before calling it. Shared state (isAskWeather, dialog
        // records, mic gain, auth) is still updated when no listener is set.
        switch (message) {
            case "sys.dialog.start":
                try {
                    JSONObject object = new JSONObject(extra);
                    String reason = object.optString("reason", "");
                    // A major wakeup reports the dialog start only when not in near-wakeup mode.
                    // For api.startDialog and api.avatarClick it is always reported, except that
                    // in the dsp flow an avatar click is not.
                    if ("wakeup.major".equals(reason)) {
                        VioDui.isAskWeather = false;
                        if (!VioDui.isNearWakeUp()) {
                            if (dui.getAIListener() != null) {
                                dui.getAIListener().onStartDialog(extra);
                            }
                        }

                    } else if ("api.startDialog".equals(reason) || "api.avatarClick".equals(reason)) {
                        VioDui.isAskWeather = false;
                        if (dui.getAIListener() != null) {
                            if (!dui.isDspFlow) {
                                dui.getAIListener().onStartDialog(extra);
                            } else {
                                // dsp 方案只有 api.startDialog 事件才回调
                                if ("api.startDialog".equals(reason)) {
                                    dui.getAIListener().onStartDialog(extra);
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "sys.recorder.begin":
                if (dui.getAIListener() != null) {
                    dui.getAIListener().onStartListening();
                }
                VioDui.isAskWeather = false;
                break;
            case "sys.vad.begin":
                if (dui.getAIListener() != null && dui.getAIListener() instanceof VioAIListenerExt) {
                    ((VioAIListenerExt) dui.getAIListener()).onVadBegin();
                }
                break;
            case "sys.vad.end":
                if (dui.getAIListener() != null && dui.getAIListener() instanceof VioAIListenerExt) {
                    ((VioAIListenerExt) dui.getAIListener()).onVadEnd();
                }
                break;
            case "sys.vad.timeout":
                if (dui.getAIListener() != null && dui.getAIListener() instanceof VioAIListenerExt) {
                    ((VioAIListenerExt) dui.getAIListener()).onVadTimeout();
                }
                break;
            case "sys.recorder.end":
                if (dui.getAIListener() != null) {
                    dui.getAIListener().onStopListening();
                }
                VioDui.isAskWeather = false;
                break;
            case "sys.recorder.error":
                if (dui.getAIListener() != null && dui.getAIListener() instanceof VioAIListenerExt) {
                    ((VioAIListenerExt) dui.getAIListener()).onListenError();
                }
                VioDui.isAskWeather = false;
                break;
            case "context.input.text":
                // Raw substring test made before parsing: any payload containing "command"
                // anywhere is skipped completely.
                if (extra.contains("command")) {
                    break;
                }
                try {
                    JSONObject object = new JSONObject(extra);
                    // A missing eof reads as 0, which counts as partial. Partial text comes from
                    // "var" and is sent with code 0; final text comes from "text" and is sent with
                    // code 1.
                    boolean isFinal = object.optInt("eof", 0) != 0;
                    if (!isFinal) {
                        String cacheText = object.optString("var", "");
                        String sessionId = object.optString("sessionId", "");
                        if (dui.getAIListener() != null) {
                            dui.getAIListener().onAsrResult(0, sessionId, cacheText);
                        }
                    } else {
                        String asrResult = object.optString("text", "");
                        String sessionId = object.optString("sessionId", "");
                        if (dui.getAIListener() != null) {
                            dui.getAIListener().onAsrResult(1, sessionId, asrResult);
                        }
                        // Only final results are recorded, both in the VioDui dialog list and in
                        // statistics, under key asr with the current time.
                        JSONObject asrObj = new JSONObject();
                        asrObj.put("key", "asr");
                        asrObj.put("data", asrResult);
                        asrObj.put("time", System.currentTimeMillis());
                        VioDui.addDialogs(asrObj);
                        VioDuiStatisticsUtil.getInstance().addDialogs("asr", asrResult);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "sys.upload.result":
                try {
                    JSONObject object = new JSONObject(extra);
                    boolean result = object.optBoolean("result", false);
                    String reqId = object.optString("reqId", "");
                    // Only a failed result whose reqId matches currentReqId triggers a resend.
                    // Example: after updateVocabs the count is 3. Failures then take it to 2, 1
                    // and 0, and a fourth failure is ignored.
                    if (currentReqId != null && !result && currentReqId.equals(reqId)) {
                        if (uploadRetryCount > 0) {
                            updateVocabsRetry();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "sys.dialog.error":
                try {
                    JSONObject object = new JSONObject(extra);
                    int errId = object.optInt("errId");
                    // For this error id the fixed offline message is both passed to the listener
                    // and spoken, unless isAskWeather is set; onEventError is called for every
                    // dialog error either way.
                    if (errId == 71303) {
                        if (!VioDui.isAskWeather) {
                            if (dui.getAIListener() != null) {
                                dui.getAIListener().onAsrSpeechOut("网络离线了，我理解不了你说什么");
                            }
                            dui.speak("网络离线了，我理解不了你说什么");
                        }
                    }
                    if (dui.getAIListener() != null) {
                        dui.getAIListener().onEventError(errId, extra);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "context.output.text":
                try {
                    JSONObject object = new JSONObject(extra);
                    String granmerSpeak = object.optString("text", "");
                    // If the native API TTS flag is set, this output text is neither reported nor
                    // recorded, and the flag is cleared, so it covers one output message only.
                    if (!VioDuiTTSEngine.getNativeApiTTSState()) {
                        if (dui.getAIListener() != null) {
                            dui.getAIListener().onAsrSpeechOut(granmerSpeak);
                        }
                        JSONObject ttsPlatObj = new JSONObject();
                        ttsPlatObj.put("key", "tts_plat");
                        ttsPlatObj.put("data", granmerSpeak);
                        ttsPlatObj.put("time", System.currentTimeMillis());
                        VioDui.addDialogs(ttsPlatObj);
                        VioDuiStatisticsUtil.getInstance().addDialogs("tts_plat", granmerSpeak);
                    } else {
                        VioDuiTTSEngine.setNativeApiTTsState(false);
                    }
                    // Cached TTS text is cleared after every output message that parses.
                    VioDuiTTSEngine.resetTTsText();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even when JSON parsing failed: a payload containing either of the two fixed
                // substrings triggers VioDui.doAuth.
                if (extra.contains("未授权") || extra.contains("鉴权失败")) {
                    AILog.i("VioAI doAuth ", "do Auth try: " + extra);
                    VioDui.getVioDui().doAuth();
                }
                break;
            case "sys.dialog.end":
                try {
                    // onEndDialog is called before parsing, so it is delivered even for a payload
                    // that isn't valid JSON; restoring the gain needs the parsed reason.
                    if (!VioDui.isAskWeather) {
                        if (dui.getAIListener() != null) {
                            dui.getAIListener().onEndDialog(extra);
                        }
                    }
                    JSONObject object = new JSONObject(extra);
                    String reason = object.optString("reason", "");
                    // Only the normal and error end reasons reapply the mic gain; other reasons
                    // leave it as it is.
                    if ("normal".equals(reason) || "error".equals(reason)) {
                        setMicGain_Asr();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "sys.player.end":
                try {
                    JSONObject object = new JSONObject(extra);
                    String ttsId = object.optString("ttsId", "");
                    // A missing status is passed to the listener as -1.
                    int what = object.optInt("status", -1);
                    if (dui.getAIListener() != null) {
                        dui.getAIListener().onTTSEnd(ttsId, what);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "sys.dialog.state":
                if (dui.getAIListener() != null && dui.getAIListener() instanceof VioAIListenerExt) {
                    // Here the payload is the bare state string, not JSON; states that are not
                    // listed are ignored.
                    if ("avatar.silence".equals(extra)) {
                        ((VioAIListenerExt) dui.getAIListener()).onAvatarSilence();
                    } else if ("avatar.listening".equals(extra)) {
                        ((VioAIListenerExt) dui.getAIListener()).onAvatarListening(extra);
                    } else if ("avatar.understanding".equals(extra)) {
                        ((VioAIListenerExt) dui.getAIListener()).onAvatarUnderstanding();
                    } else if ("avatar.speaking".equals(extra)) {
                        ((VioAIListenerExt) dui.getAIListener()).onAvatarSpeaking();
                    } else if ("avatar.standby".equals(extra)) {
                        ((VioAIListenerExt) dui.getAIListener()).onAvatarStandby();
                    }
                }
                break;
            case "sys.tts.begin":
                if (dui.getAIListener() != null) {
                    // Passes a fixed id string, not one taken from the payload.
                    dui.getAIListener().onTTSBegining("10003");
                }
                break;
            case "sys.player.error":
                if (dui.getAIListener() != null) {
                    try {
                        // Builds its own payload with a fixed errId instead of forwarding the
                        // player's data.
                        JSONObject object = new JSONObject();
                        object.put("errId", "10003");
                        dui.getAIListener().onTTSError(object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "sys.tts.error":
                if (dui.getAIListener() != null) {
                    dui.getAIListener().onTTSError(extra);
                }
                break;
        }
    }

    /**
     * VIO DUI事件消息监听初始化
     */
    public void doInit() {
        // This string is used only for the log line below; the subscription takes its own array.
        String keys = "sys.dialog.start" + " "
                + "sys.dialog.end" + " "
                + "sys.dialog.error" + " "
                + "sys.dialog.continue" + " "
                + "sys.dialog.state" + " "
                + "sys.recorder.begin" + " "
                + "sys.recorder.end" + " "
                + "sys.recorder.error" + " "
                + "sys.vad.begin" + " "
                + "sys.vad.end" + " "
                + "sys.vad.timeout" + " "
                + "sys.upload.result" + " "
                + "context.input.text" + " "
                + "context.output.text" + " "
                + "sys.tts.begin" + " "
                + "sys.tts.end" + " "
                + "sys.tts.mode" + " "
                + "sys.tts.ready" + " "
                + "sys.tts.error" + " "
                + "sys.player.begin" + " "
                + "sys.player.end" + " "
                + "sys.player.error";
        AILog.i(TAG, "init subscribe " + keys);
        //  订阅消息
        DDS.getInstance().getAgent().subscribe(new String[]{
                "sys.dialog.start",
                "sys.dialog.end",
                "sys.dialog.error",
                "sys.dialog.continue",
                "sys.dialog.state",
                "sys.recorder.begin",
                "sys.recorder.end",
                "sys.recorder.error",
                "sys.vad.begin",
                "sys.vad.end",
                "sys.vad.timeout",
                "sys.upload.result",
                "context.input.text",
                "context.output.text"
        }, messageObserver);

        // After subscribing, the listener is told the ASR engine initialised with code 0.
        if (dui.getAIListener() != null) {
            dui.getAIListener().onInitAsrEngine(0);
        }
    }

    /**
     * VIO DUI事件消息反初始化
     */
    public void doUnInit() {

        String keys = "sys.dialog.start" + " "
                + "sys.dialog.end" + " "
                + "sys.dialog.error" + " "
                + "sys.dialog.continue" + " "
                + "sys.dialog.state" + " "
                + "sys.recorder.begin" + " "
                + "sys.recorder.end" + " "
                + "sys.recorder.error" + " "
                + "sys.vad.begin" + " "
                + "sys.vad.end" + " "
                + "sys.vad.timeout" + " "
                + "sys.upload.result" + " "
                + "context.input.text" + " "
                + "context.output.text" + " "
                + "sys.tts.begin" + " "
                + "sys.tts.end" + " "
                + "sys.tts.mode" + " "
                + "sys.tts.ready" + " "
                + "sys.tts.error" + " "
                + "sys.player.begin" + " "
                + "sys.player.end" + " "
                + "sys.player.error";

        AILog.d(TAG, "unInit unsubscribe  "+keys);
        // Removes the observer from every topic it was subscribed to.
        DDS.getInstance().getAgent().unSubscribe(messageObserver);
    }

    /**
     * ASR API调用
     */
    public void start() {

        try {
            // Direct listening reports through this callback instead of dialog messages, so
            // results carry an empty session id. If DDS has not finished initialising, the
            // exception is printed and nothing starts.
            DDS.getInstance().getAgent().getASREngine().startListening(new ASREngine.Callback() {
                @Override
                public void beginningOfSpeech() {
                    AILog.i(TAG, "beginningOfSpeech");
                    if (dui.getAIListener() != null && dui.getAIListener() instanceof VioAIListenerExt) {
                        ((VioAIListenerExt) dui.getAIListener()).onVadBegin();
                    }
                }

                @Override
                public void endOfSpeech() {
                    AILog.i(TAG, "endOfSpeech");
                    if (dui.getAIListener() != null && dui.getAIListener() instanceof VioAIListenerExt) {
                        ((VioAIListenerExt) dui.getAIListener()).onVadEnd();
                    }
                }

                @Override
                public void bufferReceived(byte[] buffer) {
                    if (dui.getAIListener() != null && dui.getAIListener() instanceof VioAIListenerExt) {
                        ((VioAIListenerExt) dui.getAIListener()).onReceiveBuffer(buffer);
                    }
                }

                @Override
                public void partialResults(String s) {
                    // Partial text goes out with code 0 and is not recorded.
                    if (dui.getAIListener() != null) {
                        dui.getAIListener().onAsrResult(0, "", s);
                    }
                }

                @Override
                public void finalResults(String s) {
                    AILog.i(TAG, "finalResults：" + s);
                    try {
                        if (dui.getAIListener() != null) {
                            // Final text goes out with code 1 and is recorded in the same way as
                            // final text on the dialog message path.
                            dui.getAIListener().onAsrResult(1, "", s);
                        }
                        JSONObject asrObj = new JSONObject();
                        asrObj.put("key", "asr");
                        asrObj.put("data", s);
                        asrObj.put("time", System.currentTimeMillis());
                        VioDui.addDialogs(asrObj);
                        VioDuiStatisticsUtil.getInstance().addDialogs("asr", s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(String s) {
                    AILog.i(TAG, "error：" + s);
                    if (dui.getAIListener() != null) {
                        // Engine errors are reported with the fixed code 10002; the engine's text
                        // is passed on as the data.
                        dui.getAIListener().onEventError(10002, s);
                    }
                }

                @Override
                public void rmsChanged(float v) {

                }
            });
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    /**
     * ASR API调用，停止录音
     */
    public void stop() {
        try {
            // Stops direct listening; this is a no-op apart from printing the exception if DDS has
            // not finished initialising.
            DDS.getInstance().getAgent().getASREngine().stopListening();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    public boolean isEnableAsrGain() {
        return enableAsrGain;
    }

    public void setEnableAsrGain(boolean enableAsrGain) {
        this.enableAsrGain = enableAsrGain;
    }

    public int getASR_GAIN() {
        return ASR_GAIN;
    }

    /**
     * 设置ASR增益
     * @param ASR_GAIN
     */
    public void setASR_GAIN(int ASR_GAIN) {
        this.ASR_GAIN = ASR_GAIN;
    }

    /**
     * 设置MIC增益
     */
    public void setMicGain_Asr() {
        try {
            AILog.i(TAG, "setprop media.audio.mic_gain " + getASR_GAIN());
            // Runs the shell command, e.g. with the default gain it runs "setprop
            // media.audio.mic_gain 14". The process is not waited on; its three streams are closed
            // at once, and any failure is only printed.
            Process process = java.lang.Runtime.getRuntime().exec("setprop media.audio.mic_gain " + getASR_GAIN());
            process.getOutputStream().close();
            process.getInputStream().close();
            process.getErrorStream().close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 动态更新语法
     *
     * @param entityNameList entity name
     * @param entityWord     word list for vocabs
     * @param add            true add, false delete
     */
    public void updateVocab(String entityNameList, String[] entityWord, boolean add) {
        try {
            // Every occurrence of the fixed substring is removed from the entity name before it is
            // used in vocabulary names and entries.
            if(entityNameList.contains("云米")){
                entityNameList = entityNameList.replace("云米", "");
            }
            // Acts only when DDS reports init status 2; any other status returns silently.
            if(DDS.getInstance().getInitStatus() == 2){
                // Null or empty words clear the whole vocabulary whatever add is. With words
                // present, add false removes them and add true inserts them.
                if (!add || entityWord == null || entityWord.length <= 0) {
                    if (entityWord == null || entityWord.length <= 0) {
                    // clear all
                    DDS.getInstance().getAgent().updateVocabs(new VocabIntent()
                            .setName(entityNameList + "同义词")
                            .setAction("ACTION_CLEAR_ALL"));
                    } else {
                        // delete
                        List<String> contentList = new ArrayList<>();
                        for (String word : entityWord) {
                            // Entry format, e.g. word "A" with name "N" gives "A:A,NA,AN": the
                            // word, then the word alone, name before it and name after it.
                            contentList.add(word + ":" + word + "," + entityNameList + word + "," + word + entityNameList);
                        }
                        DDS.getInstance().getAgent().updateVocabs(new VocabIntent()
                                .setName(entityNameList + "同义词")
                                .setAction("ACTION_REMOVE")
                                .setContents(contentList));
                        // Only the first word is logged.
                        AILog.i(TAG, "delete vocab: " + entityNameList + " : " + entityWord[0]);
                    }
                } else if (entityWord.length > 0) {
                    // insert
                    List<String> contentList = new ArrayList<>();
                    for (String word : entityWord) {
                        contentList.add(word + ":" + word + "," + entityNameList + word + "," + word + entityNameList);
                    }
                    DDS.getInstance().getAgent().updateVocabs(new VocabIntent()
                            .setName(entityNameList + "同义词")
                            .setAction("ACTION_INSERT")
                            .setContents(contentList));
                    AILog.i(TAG, "update vocab: " + entityNameList + " : " + entityWord[0]);
                }
            }

        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态更新语法
     *
     * @param entityNameList entityName List
     * @param entityWord     word list for vocabs
     * @param add            true add, false delete
     * @return reqId
     */
    public String updateVocabs(List<String> entityNameList, List<List<String>> entityWord, boolean add) {
        // "-1" is returned when the inputs are rejected or the upload throws; it is also stored in
        // currentReqId, which turns off retries.
        String reqId = "-1";

        // The retry budget is reset on every call, even when the inputs are rejected.
        uploadRetryCount = 3;
        // Lists must be non-null and non-empty and have the same size; name i is paired with word
        // list i.
        if (entityNameList != null && entityWord != null && entityNameList.size() > 0
                && entityNameList.size() == entityWord.size()) {
            List<VocabIntent> vocabList = new ArrayList<>();
            for (int i = 0; i < entityNameList.size(); i++) {
                VocabIntent vocabIntent = new VocabIntent();
                String name = entityNameList.get(i);
                if(name.contains("云米")){
                    name = name.replace("云米", "");
                }
                List<String> entityWordList = entityWord.get(i);

                vocabIntent.setName(name + "同义词");
                List<String> contentList = new ArrayList<>();
                for (String word : entityWordList) {
                    contentList.add(word + ":" + word + "," + name + word + "," + word + name);
                }

                // Every intent uses ACTION_CLEAR_AND_INSERT, so each named vocabulary is replaced
                // as a whole; add with an empty word list sends empty contents.
                if (add) {
                    // add
                    AILog.i(TAG, "vocab add: " + name + ": " + (contentList.isEmpty() ? "" : contentList.get(0)));
                    vocabIntent.setAction("ACTION_CLEAR_AND_INSERT");
                    vocabIntent.setContents(contentList);
                } else {
                    // delete
                    if (contentList.size() > 0) {
                        AILog.i(TAG, "vocab delete: " + name + ": " + contentList.get(0));
                        vocabIntent.setAction("ACTION_CLEAR_AND_INSERT");
                        vocabIntent.setContents(Arrays.asList("略略略略略略溜溜"));
                    } else {
                        AILog.i(TAG, "vocab clear all and insert nothing: " + name);
                        // empty, clear all and insert nothing
                        vocabIntent.setAction("ACTION_CLEAR_AND_INSERT");
                        vocabIntent.setContents(Arrays.asList("略略略略略略"));
                    }
                }
                vocabList.add(vocabIntent);
            }
            VocabIntent[] vocabIntents = new VocabIntent[vocabList.size()];
            vocabList.toArray(vocabIntents);
            try {
                // All intents go out in one call, so the whole batch shares one request id.
                reqId = DDS.getInstance().getAgent().updateVocabs(vocabIntents);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }

            // The batch is saved even when the upload threw; currentReqId is then "-1", so it is
            // never resent.
            savedVocabs = vocabIntents;
        }
        currentReqId = reqId;
        return reqId;
    }

    private void updateVocabsRetry() {
        // No resend when the last upload produced no request id.
        if (currentReqId != null && !"-1".equals(currentReqId)) {
            uploadRetryCount--;
            if (savedVocabs != null && savedVocabs.length > 0) {
                try {
                    // The new id replaces the current one, so only a failure for this resend can
                    // trigger the next one; if the call throws, the old id stays.
                    currentReqId = DDS.getInstance().getAgent().updateVocabs(savedVocabs);
                } catch (DDSNotInitCompleteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
