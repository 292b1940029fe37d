/*
 * Adapts a DUI-based speech stack (DDS) to the VioAIEngine interface as a lazily created,
 * process-wide singleton. The constructor fills a DDSConfig with defaults, and init hands that
 * config to a VioDuiPreInitializer. Later calls are forwarded to the DDS agent, its wakeup engine,
 * or the VioDuiAsrEngine and VioDuiTTSEngine singletons. Most DDS calls catch
 * DDSNotInitCompleteException, and several pass it to the registered listener instead of throwing.
 * Identity values set through the setters are kept in static fields and stamped onto every dialog
 * record that addDialogs queues; saveDialogs then uploads these records in batches through
 * HttpUtil.
 */
package cn.com.mimemex.ailib.viodui;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.mimemex.ailib.api.VioAIEngine;
import cn.com.mimemex.ailib.api.VioAIListener;
import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.util.HttpUtil;
import cn.com.mimemex.ailib.util.SystemPropertyUtil;
import cn.com.mimemex.ailib.util.VioDuiStatisticsUtil;
import cn.com.mimemex.ailib.viodui.spi.VioDuiAsrEngine;
import cn.com.mimemex.ailib.viodui.spi.VioDuiPreInitializer;
import cn.com.mimemex.ailib.viodui.spi.VioDuiTTSEngine;
import cn.com.mimemex.ailib.viodui.spi.VioDuiWakeupEngine;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.rits.cloning.Cloner;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className VioDui
 * @description 结合DUI的接口管理类
 */
public class VioDui extends VioAIEngine {

    /**
     * Values stored through setInitTag; release and releaseAsync reset the tag to HAS_NO_INITED,
     * and no code in this class sets HAS_INITED.
     */
    public static final int HAS_INITED = 1;
    public static final int HAS_NO_INITED = 0;
    /**
     * Declared volatile so that the double-checked lock in getVioDui cannot hand another thread a
     * partly built instance.
     */
    private static volatile VioDui instance;
    private static final String TAG = "VioDui";
    /**
     * True only when the system property ro.hardware.extdsp is "1". It is read once in the
     * constructor and makes wakeupByHand start a dialog directly instead of simulating an avatar
     * click.
     */
    public boolean isDspFlow = false;
    private VioDuiPreInitializer initializer;
    /**
     * One config object shared by init, reInit, addConfig and getConfig; release replaces it with
     * a deep copy taken before the DDS release.
     */
    private DDSConfig ddsConfig;
    private VioAIListener mAIListener;
    private Context currContext;
    /**
     * Read and written only through the synchronized accessors, so other threads see the latest
     * tag.
     */
    private int initTag = HAS_NO_INITED;
    /**
     * Stored by setNluMode and returned by getNluMode; nothing else in this class reads it.
     */
    private String nluMode = "commd";

    /**
     * Constant written into the "action" field of every dialog record.
     */
    private static String action = "dialog_event";

    /**
     * Filled by init from Settings.Secure. It stays null until then, or if the lookup throws, and
     * it is used both in records and in upload file names.
     */
    private static String androidId;
    private static String app_ver = "";
    private static String dId = "";
    private static String device_type = "";
    private static String internetip = "";
    private static String localIp = "";
    private static String mac = "";
    private static String model = "";
    private static String platform = "quavador";
    private static String screen = "";
    private static String uid = "";
    private static String vid = "";
    /**
     * Pending dialog records. A copy-on-write list lets addDialogs append from any thread while
     * saveDialogs takes a snapshot.
     */
    private static List<JSONObject> dialogList = new CopyOnWriteArrayList<>();
    private static String URL = "";

    /**
     * Set only by addConfig when WAKEUP_ROUTER is "partner"; nothing in this class resets it to
     * false.
     */
    private static boolean isWakeupPartner = false;
    /**
     * Raised whenever a weather lookup is triggered through understandText or triggerIntent; no
     * code here clears it.
     */
    public static boolean isAskWeather = false;
    private static boolean isNearWakeUp = false;
    private static boolean isStartDialog = false;
    private static boolean isOuterBroadcastVoiceEnable = true;
    private static boolean isWakeupByVoice = false;

    private VioDui() {
        // Falls back to "0" when the property is missing, so only an explicit "1" enables the DSP
        // flow.
        isDspFlow = "1".equals(SystemPropertyUtil.getSystemProperty("ro.hardware.extdsp", "0")) ? true : false;
        ddsConfig = new DDSConfig();
        ddsConfig.addConfig("AUTH_TYPE", "profile");
        ddsConfig.addConfig("USE_UPDATE_NOTIFICATION", "true");
        ddsConfig.addConfig("USE_UPDATE_DUICORE", "true");

        ddsConfig.addConfig("ASR_ROUTER", "dialog");

        // Passed as an int, unlike the string-valued flags around it.
        ddsConfig.addConfig("VAD_TIMEOUT", 8000);
        ddsConfig.addConfig("ENABLE_PUNCTUATION", "false");
        ddsConfig.addConfig("MAJOR", "true");

        // PlayStream
        ddsConfig.addConfig("STREAM_TYPE", AudioManager.STREAM_MUSIC);
        ddsConfig.addConfig("CLOSE_TIPS","false");
       // CUSTOM_TIPS is a JSON object whose six keys all map to empty text.
       ddsConfig.addConfig("CUSTOM_TIPS","{\"70305\":\"\", \"71304\":\"\", \"71303\":\"\",\"71302\":\"\", \"71306\":\"\", \"71307\":\"\"}");

    }

    public static VioDui getVioDui() {
        // The first, unlocked check skips synchronization once the instance exists. The second
        // check inside the lock stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (VioDui.class) {
                if (instance == null) {
                    instance = new VioDui();
                }
            }
        }
        return instance;
    }


    /**
     * Creates the initializer only on first use, so repeated init calls reuse the same one.
     */
    private void ensureInitializer() {
        if (initializer == null) {
            initializer = new VioDuiPreInitializer();
        }
    }


    public boolean isDspFlow() {
        return isDspFlow;
    }

    public boolean getWakeupPartnerState() {
        return isWakeupPartner;
    }

    public synchronized void setInitTag(int tag) {
        initTag = tag;
    }

    public synchronized int getInitTag() {
        return initTag;
    }

    public VioAIListener getAIListener() {
        return mAIListener;
    }


    @Override
    public void init(Context context, VioAIListener listener) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity alive. saveDialogs needs this field to be non-null before it uploads
        // anything.
        currContext = context.getApplicationContext();
        VioDuiStatisticsUtil.getInstance().init(currContext);
        mAIListener = listener;
        ensureInitializer();
        // The initializer receives the caller's context and the shared config, so settings added
        // through addConfig before init take effect at startup.
        initializer.init(context, ddsConfig);
        // A failure reading the Android ID is only logged, and androidId then stays null.
        try {
            androidId = Settings.Secure.getString(currContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用当前的配置重新初始化DDS，可在release之后调用
     */
    public void reInit() {
        // Does nothing until init has stored a context. It reuses the initializer created there
        // and the config that release kept.
        if (currContext != null) {
            initializer.init(currContext, ddsConfig);
        }
    }

    @Override
    public void unInit() {
    }

    @Override
    public void addConfig(String key, String value) {
        if (ddsConfig != null) {
            AILog.d(TAG, "addConfig : " + key + " : " + value);
            // Both key and value must be non-null here. A "partner" wakeup router also sets the
            // static flag that getWakeupPartnerState reads.
            if (key.equals("WAKEUP_ROUTER") && value.equals("partner")) {
                isWakeupPartner = true;
            }
            ddsConfig.addConfig(key, value);
        }
    }

    /**
     * 添加数字配置
     */
    @Override
    public void addConfig(String key, int value) {
        if (ddsConfig != null) {
            ddsConfig.addConfig(key, value);
        }
    }

    @Override
    public String getConfig(String key) {
        if (ddsConfig != null) {
            return ddsConfig.getConfig(key);
        }
        // Returns an empty string, not null, when there is no config object.
        return "";
    }


    @Override
    public void initWakeupEngine() {
        AILog.d(TAG, "initWakeupEngine");
        VioDuiWakeupEngine.init();
    }

    @Override
    public void initAsrEngine() {
        AILog.d(TAG, "initAsrEngine");
        VioDuiAsrEngine.init();
    }

    @Override
    public void initTTSEngine() {
        AILog.d(TAG, "initTTSEngine");
        VioDuiTTSEngine.init();
    }

    @Override
    public void speak(String tts) {
        VioDuiTTSEngine.getInstance().speak(tts, "");
        // Queued dialog records are flushed after every speak request, so a batch is uploaded even
        // when fewer than ten records are pending.
        saveDialogs();
    }

    @Override
    public void speak(String tts, int waitUtilFinish) {
        VioDuiTTSEngine.getInstance().speak(tts, waitUtilFinish);
        saveDialogs();
    }

    @Override
    public void stopSpeak() {
        VioDuiTTSEngine.getInstance().stopSpeak();
    }

    @Override
    public void startDialog() {
        // startDialog, pauseDialog, resumeDialog and stopDialog follow the same pattern. Each
        // forwards to the DDS agent and, if DDS has not finished init, passes the exception to the
        // matching listener callback before logging it.
        try {
            DDS.getInstance().getAgent().startDialog();
        } catch (DDSNotInitCompleteException e) {
            if (mAIListener != null) {
                mAIListener.onStartDialogError(e);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void pauseDialog() {
        try {
            DDS.getInstance().getAgent().pauseDialog();
        } catch (DDSNotInitCompleteException e) {
            if (mAIListener != null) {
                mAIListener.onPauseDialogError(e);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void resumeDialog() {
        try {
            DDS.getInstance().getAgent().resumeDialog();
        } catch (DDSNotInitCompleteException e) {
            if (mAIListener != null) {
                mAIListener.onResumeDialogError(e);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void stopDialog() {
        try {
            DDS.getInstance().getAgent().stopDialog();
        } catch (DDSNotInitCompleteException e) {
            if (mAIListener != null) {
                mAIListener.onStopDialogError(e);
            }
            e.printStackTrace();
        }
    }


    @Override
    public void wakeupByHand(String wakeupWord) {
        try {
            // Any running dialog is stopped first, so a manual wakeup always begins a new one.
            DDS.getInstance().getAgent().stopDialog();
            // With the external DSP, a dialog is started directly. Otherwise an avatar click is
            // simulated, and the wakeup word is passed only when one is given. Unlike startDialog,
            // errors here reach no listener callback.
            if(isDspFlow){
                DDS.getInstance().getAgent().startDialog();
            } else {
                if (TextUtils.isEmpty(wakeupWord)) {
                    DDS.getInstance().getAgent().avatarClick();
                } else {
                    DDS.getInstance().getAgent().avatarClick(wakeupWord);
                }
            }
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableWakeup() {
        try {
            DDS.getInstance().getAgent().getWakeupEngine().enableWakeup();
        } catch (DDSNotInitCompleteException e) {
            if (mAIListener != null) {
                mAIListener.onEnableWakeupError(e);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void disableWakeup() {
        try {
            DDS.getInstance().getAgent().getWakeupEngine().disableWakeup();
        } catch (DDSNotInitCompleteException e) {
            if (mAIListener != null) {
                mAIListener.onDisableWakeupError(e);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void startListening() {
        // ASR calls go straight to the VioDuiAsrEngine singleton, with no init check in this
        // class.
        VioDuiAsrEngine.getInstance().start();
    }

    @Override
    public void stopListening() {
        VioDuiAsrEngine.getInstance().stop();
    }

    @Override
    public void release() {
        AILog.d(TAG, "release");
        // The config is deep-cloned before DDS.release and assigned back afterwards. This way
        // later addConfig and reInit calls work on a copy taken before the release, not on the
        // object DDS was released with. Pending records are flushed before the release.
        Cloner cloner = new Cloner();
        DDSConfig copyConfig = cloner.deepClone(ddsConfig);
        saveDialogs();
        DDS.getInstance().release();
        ddsConfig = copyConfig;
        // Resets the tag so that getInitTag reports HAS_NO_INITED after either release path.
        setInitTag(HAS_NO_INITED);
    }

    @Override
    public void releaseAsync() {
        AILog.d(TAG, "releaseAsync");
        Cloner cloner = new Cloner();
        // Same steps as release, but DDS.releaseSync takes the place of DDS.release.
        DDSConfig copyConfig = cloner.deepClone(ddsConfig);
        saveDialogs();
        DDS.getInstance().releaseSync();
        ddsConfig = copyConfig;
        setInitTag(HAS_NO_INITED);
    }


    @Override
    public void doAuth() {
        try {
            DDS.getInstance().doAuth();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAuthSuccess() {
        return DDS.getInstance().isAuthSuccess();
    }

    @Override
    public void uploadLocation(String location) {
        // A new UUID identifies each publish on the "upload.location" bus topic.
        String id = UUID.randomUUID().toString();
        VioDuiStatisticsUtil.getInstance().addDialogs("address", location);
        DDS.getInstance().getAgent().getBusClient()
                .publish("upload.location", location, id);
        // The location is also queued as an "address" record through addDialogs, which may start
        // an upload once ten records are pending.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "address");
            jsonObject.put("data", location);
            jsonObject.put("time", System.currentTimeMillis());
            addDialogs(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addMainWakeupWord(String word, String pinyin, String threshold) {
        try {
            // setMajor("1") marks the word as a main wakeup word; the four-argument overload also
            // adds a greeting.
            WakeupWord wakeupWordObj = new WakeupWord().setPinyin(pinyin).setWord(word).setThreshold(threshold).setMajor("1");
            DDS.getInstance().getAgent().getWakeupEngine().addMainWakeupWord(wakeupWordObj);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addMainWakeupWord(String word, String pinyin, String threshold, String tts) {
        // An empty or null tts falls back to the default greeting text.
        if (TextUtils.isEmpty(tts)) {
            tts = "我在，有什么可以帮你";
        }
        try {
            WakeupWord wakeupWordObj = new WakeupWord().setPinyin(pinyin).setWord(word).setThreshold(threshold).setMajor("1").addGreeting(tts);
            DDS.getInstance().getAgent().getWakeupEngine().addMainWakeupWord(wakeupWordObj);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void removeMainWakeupWord(String word) {
        try {
            // Removal needs only the word, so pinyin and threshold are left unset.
            WakeupWord wakeupWordObj = new WakeupWord().setWord(word);
            DDS.getInstance().getAgent().getWakeupEngine().removeMainWakeupWord(wakeupWordObj);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addMinorWakeupWord(String word, String pinyin, String threshold) {
        try {
            // Minor words go through updateMinorWakeupWord and carry no major flag.
            WakeupWord wakeupWordObj = new WakeupWord().setPinyin(pinyin).setWord(word).setThreshold(threshold);
            DDS.getInstance().getAgent().getWakeupEngine().updateMinorWakeupWord(wakeupWordObj);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addMinorWakeupWord(String word, String pinyin, String threshold, String tts) {
        if (TextUtils.isEmpty(tts)) {
            tts = "我在，有什么可以帮你";
        }
        try {
            WakeupWord wakeupWordObj = new WakeupWord().setPinyin(pinyin).setWord(word).setThreshold(threshold).addGreeting(tts);
            DDS.getInstance().getAgent().getWakeupEngine().updateMinorWakeupWord(wakeupWordObj);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addCommandWakeupWord(String word, String pinyin, String threshold, String action) {
        try {
            // Command words get an empty greeting and the given action string.
            WakeupWord wakeupWordObj = new WakeupWord().setPinyin(pinyin).setWord(word).setThreshold(threshold).addGreeting("").setAction(action);
            DDS.getInstance().getAgent().getWakeupEngine().updateCommandWakeupWord(wakeupWordObj);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateVocab(String name, String[] words) {
        // Adding and deleting use the same ASR call; the boolean is true here and false in
        // deleteVocab and deleteVocabs.
        VioDuiAsrEngine.getInstance().updateVocab(name, words, true);
    }

    @Override
    public void updateVocabs(List<String> vocabs, List<List<String>> names) {
        VioDuiAsrEngine.getInstance().updateVocabs(vocabs, names, true);
    }

    @Override
    public void deleteVocab(String name, String[] words) {
        VioDuiAsrEngine.getInstance().updateVocab(name, words, false);
    }

    @Override
    public void deleteVocabs(List<String> vocabs, List<List<String>> names) {
        VioDuiAsrEngine.getInstance().updateVocabs(vocabs, names, false);
    }

    @Override
    public void setSpeechVolume(int volume) {
        VioDuiTTSEngine.getInstance().setSpeechVolume(volume);
    }

    @Override
    public void keyPress() {
        try {
            // The listener first receives synthetic wakeup and dialog-start events carrying the
            // same JSON. Because this happens before DDS is called, the listener is notified even
            // if the DDS calls below throw.
            if (getAIListener() != null) {
                getAIListener().onWakeUp("{\"type\":\"key press\",\"greeting\":\"我在，有什么可以帮你\"}");
                getAIListener().onStartDialog("{\"type\":\"key press\",\"greeting\":\"我在，有什么可以帮你\"}");
            }
            // Mode 2 is the value that changeAudioMode uses for "near". Voice wakeup stays
            // disabled until keyRelease turns it back on.
            DDS.getInstance().getAgent().setDDSMode(2);
            DDS.getInstance().getAgent().avatarPress();
            DDS.getInstance().getAgent().getWakeupEngine().disableWakeup();
            // The press is logged as a "wakeup" record in both the statistics util and the dialog
            // queue. This step is skipped if a DDS call above throws.
            VioDuiStatisticsUtil.getInstance().addDialogs("wakeup", "{\"type\":\"key press\"}");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "wakeup");
            jsonObject.put("data", "{\"type\":\"key press\"}");
            jsonObject.put("time", System.currentTimeMillis());
            addDialogs(jsonObject);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void keyRelease() {
        try {
            // Undoes keyPress in reverse order: release the avatar, switch to mode 3 (the "far"
            // value in changeAudioMode), then enable voice wakeup again.
            DDS.getInstance().getAgent().avatarRelease();
            DDS.getInstance().getAgent().setDDSMode(3);
            DDS.getInstance().getAgent().getWakeupEngine().enableWakeup();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendText(String text, String... carry) {
        // The listener is read into a local once, so the null check and the call use the same
        // reference. Only the first carry value is passed on; with none, an empty string is
        // passed.
        VioAIListener listener = mAIListener;
        if (listener != null) {
            if (carry.length > 0) {
                listener.onPreSendText(text, carry[0]);
            } else {
                listener.onPreSendText(text, "");
            }
        }
        // The text goes on to understandText whether or not a listener exists.
        understandText(text);
    }

    @Override
    public void understandText(String text) {
        try {
            // Text that contains the marker phrase is not sent as chat. Every occurrence of the
            // marker is removed, and what remains is taken as the city name.
            if (text.contains("程序获取后台天气数据")) {
                isAskWeather = true;
                String city = text.replace("程序获取后台天气数据", "");
                String data = new JSONObject().put("城市名称", city).toString();
                // The city is passed in params only when it ends in 市, 自治州, 县, or 区 but not 自治区.
                // For example, marker plus "海淀区" gives params {"城市名称":"海淀区"}, while a name ending
                // in 自治区 falls back to the three-argument call without a city.
                if (city.endsWith("市") || city.endsWith("自治州") || city.endsWith("县") || (city.endsWith("区") && !city.endsWith("自治区"))) {
                    triggerIntent("新版天气", "天气", "天气数据后台获取", data);
                } else {
                    triggerIntent("新版天气", "天气", "天气数据后台获取");
                }
            } else {
                DDS.getInstance().getAgent().sendText(text);
            }
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void triggerIntent(String intent, String skillId, String action) {
        try {
            // The weather flag is raised only for the exact action string that understandText
            // uses; any other action leaves the flag unchanged.
            if (action.equals("天气数据后台获取")) {
                isAskWeather = true;
            }
            // With no params given, an empty JSON object "{}" is sent.
            DDS.getInstance().getAgent().triggerIntent(intent, skillId, action, new JSONObject().toString());
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void triggerIntent(String intent, String skillId, String action, String params) {
        try {
            if (action.equals("天气数据后台获取")) {
                isAskWeather = true;
            }
            DDS.getInstance().getAgent().triggerIntent(intent, skillId, action, params);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void sendExternalAudio(byte[] audio) {
        // Audio is dropped without notice unless DDS reports init status 2.
        if (DDS.getInstance().getInitStatus() == 2) {
            DDS.getInstance().getAgent().feedPcm(audio);
        }
    }

    @Override
    public void changeAudioMode(String mode) {
        try {
            // Matching ignores case, and any mode other than near or far is ignored.
            if (mode.toLowerCase().equals("near")) {
                DDS.getInstance().getAgent().setDDSMode(2);
            } else if (mode.toLowerCase().equals("far")) {
                DDS.getInstance().getAgent().setDDSMode(3);
            }
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOneShot(boolean enable) {
        try {
            if (enable) {
                DDS.getInstance().getAgent().getWakeupEngine().enableOneShot();
            } else {
                DDS.getInstance().getAgent().getWakeupEngine().disableOneShot();
            }
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setDebugMode(int debugMode) {
        Vlog.i(TAG, "setDebugMode level" + debugMode);
        DDS.getInstance().setDebugMode(debugMode);
    }

    @Override
    public void setNluMode(String nluMode) {
        this.nluMode = nluMode;
    }

    public String getNluMode() {
        return nluMode;
    }

    @Override
    public String getDeviceName() {
        try {
            return DDS.getInstance().getDeviceName();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        // Returns an empty string when DDS has not finished init.
        return "";
    }


    @Override
    public void updateDeviceInfo(String info) {
        try {
            DDS.getInstance().getAgent().updateDeviceInfo(info);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    @Deprecated
    public void updateAccessToken(String accessToken) {
    }

    @Override
    @Deprecated
    public void updateAuthCode(String authCode, String appKey, String deviceType, String deviceID) {
    }

    @Override
    @Deprecated
    public void updateAuthCode(String authCode, String appKey, String deviceType, String deviceID, String deviceName) {
    }

    @Override
    public void setDid(String did) {
        // Each identity setter updates both the static field that addDialogs uses and the matching
        // statistics field. setmDid and setPl update only the statistics util, so those values
        // never appear in dialog records.
        dId = did;
        VioDuiStatisticsUtil.getInstance().did = did;
    }

    @Override
    public void setmDid(String mdid) {
        VioDuiStatisticsUtil.getInstance().mdid = mdid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
        VioDuiStatisticsUtil.getInstance().uid = uid;
    }

    @Override
    public void setVid(String vid) {
        this.vid = vid;
        VioDuiStatisticsUtil.getInstance().vid = vid;
    }

    @Override
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
        VioDuiStatisticsUtil.getInstance().device_type = device_type;
    }

    @Override
    public void setModel(String model) {
        this.model = model;
        VioDuiStatisticsUtil.getInstance().model = model;
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
        VioDuiStatisticsUtil.getInstance().mac = mac;
    }

    @Override
    public void setLocalIp(String localIp) {
        this.localIp = localIp;
        VioDuiStatisticsUtil.getInstance().localIp = localIp;
    }

    @Override
    public void setInternetip(String internetip) {
        this.internetip = internetip;
        VioDuiStatisticsUtil.getInstance().internetIp = internetip;
    }

    @Override
    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
        VioDuiStatisticsUtil.getInstance().app_ver = app_ver;
    }

    @Override
    public void setScreen(String screen) {
        this.screen = screen;
        VioDuiStatisticsUtil.getInstance().screen = screen;
    }

    @Override
    public void setPl(String pl){
        VioDuiStatisticsUtil.getInstance().pl = pl;
    }


    /**
     * Stamps the identity fields onto the caller's object in place, so the object passed in is the
     * one that gets queued. A JSONException while stamping is only logged, and the record is still
     * queued.
     */
    public static void addDialogs(JSONObject jsonObject){
        try {
            jsonObject.put("androidId", androidId);
            jsonObject.put("did", dId);
            jsonObject.put("uid", uid);
            jsonObject.put("vid", vid);
            jsonObject.put("device_type", device_type);
            jsonObject.put("platform", platform);
            jsonObject.put("model", model);
            jsonObject.put("mac", mac);
            jsonObject.put("localIp", localIp);
            jsonObject.put("internetip", internetip);
            jsonObject.put("action",action);
            jsonObject.put("app_ver", app_ver);
            jsonObject.put("screen", screen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialogList.add(jsonObject);
        // Reaching ten queued records starts an upload right away through the singleton; for
        // example, the tenth addDialogs call sends all ten records.
        if (dialogList.size() >= 10) {
            getVioDui().saveDialogs();
        }
    }

    public synchronized void saveDialogs(){
        // Copies the queue, then removes exactly those entries, so records appended between the
        // copy and the removal stay for the next batch. The method is synchronized, so two flushes
        // cannot take the same snapshot.
        List<JSONObject> batch = new ArrayList<>(dialogList);
        dialogList.removeAll(batch);
        // When there is no context (before init) or the batch is empty, nothing is uploaded, and
        // the records already removed from the queue are not kept.
        if (currContext != null && batch.size() > 0) {
            // The upload name joins "v", the Android ID, "t", the current time in milliseconds,
            // and ".log".
            String clientId = "v" + androidId + "t" + System.currentTimeMillis() + ".log";
            HttpUtil.upLoadFile(batch ,clientId, currContext);
        }
    }

    /**
     * These static flags have plain setters and getters; nothing in this class reads them except
     * through these accessors.
     */
    public static void setNearWakeUpState(boolean state){
        isNearWakeUp = state;
    }

    public static boolean isNearWakeUp(){
        return isNearWakeUp;
    }

    public static void setStartDialogState(boolean state){
        isStartDialog = state;
    }

    public static boolean isStartDialog(){
        return isStartDialog;
    }

    public static boolean isIsOuterBroadcastVoiceEnable() {
        return isOuterBroadcastVoiceEnable;
    }

    public static void setIsOuterBroadcastVoiceEnable(boolean isOuterBroadcastVoiceEnable) {
            VioDui.isOuterBroadcastVoiceEnable = isOuterBroadcastVoiceEnable;
    }

    public static boolean isIsWakeupByVoice() {
        return isWakeupByVoice;
    }

    public static void setIsWakeupByVoice(boolean isWakeupByVoice) {
        VioDui.isWakeupByVoice = isWakeupByVoice;
    }
}
