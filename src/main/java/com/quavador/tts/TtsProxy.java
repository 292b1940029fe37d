/*
 * Routes TTS commands from the message bus to one speech core, which is local or cloud depending
 * on the config type. ConfigHolder builds the shared TtsConfig from product config, overlays
 * values persisted in LocalKeysStore, and creates the core. Each setter edits that TtsConfig,
 * pushes it to the core and persists it. The apply* entry points only change runtime state and the
 * cloudtts keys. The update* entry points also write the tts keys under profile auth and upload
 * the full settings. A mode change rebuilds the core at once, or, when busy, sets modeChanged so
 * that resetTts rebuilds it later.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.config2.PlayerConfig;
import com.quavador.config2.ProductConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util2.JsonHelper;
import com.quavador.util2.UuidUtils;
import com.quavador.libbase.file.FileUtils;
import com.quavador.libcomm.bean.tts.TtsConfig;
import com.quavador.bus3.BusLogger;
import com.quavador.logging.Logger;
import com.quavador.resource.ResourceChecker;
import com.quavador.node.LocalKeysStore;
import com.quavador.bus.BusStateNotifier;
import com.quavador.bus.DmsTopicUtil;
import com.quavador.ttscore.CloudTtsCore;
import com.quavador.ttscore.LocalTtsCore;
import com.quavador.ttscore.TtsCore;
import com.quavador.util.ConstantsHelper;
import com.quavador.json.JsonBuilder;
import com.quavador.util.ModeChecker;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * dds消息总线TTS处理实现代理类，分配和管理实际TTS调用接口
 */
public class TtsProxy {

    public final String tag = ConstantsHelper.makeTag("TtsProxy");
    /**
     * Null until ConfigHolder.createCore runs; commands check it through isCoreReady, and mode
     * changes release it and replace it.
     */
    public TtsCore core;
    // 消息总线总线客户端
    public BusClient busClient;
    /**
     * Passed to each core's init, so a rebuilt core reports to the same listener.
     */
    public TtsCore.TtsCoreCallback callback;
    /**
     * Owns the TtsConfig that getConfig returns; loadConfig replaces it with a new object, so a
     * reference taken earlier stops tracking later changes.
     */
    public ConfigHolder config = new ConfigHolder();
    public SpeakerPicker speakerPicker = new SpeakerPicker();
    /**
     * Set by setMode when the rebuild is deferred because ModeChecker reports busy; resetTts
     * performs the rebuild and clears it.
     */
    public boolean modeChanged = false;
    /**
     * Within this class it is only ever set to false, by each setter, setMode and syncTtsConfig.
     */
    public boolean confSynced = false;
    /**
     * True when the stored auth type is profile or unset; user-initiated changes are then also
     * written to the /local_keys/tts/ keys, which initCustomConfig applies after the cloudtts keys
     * so they win.
     */
    public boolean profileAuth = true;

    /**
     * init builds the core and publishes READY with voice, volume and speed before the mode is
     * announced.
     */
    public TtsProxy(BusClient client, TtsCore.TtsCoreCallback ttsListener) {
        BusLogger.debug(tag, "TtsProxy create...");
        this.busClient = client;
        this.callback = ttsListener;
        init();
        BusStateNotifier.publishMode(busClient, getConfig().getType());
    }

    /**
     * Order matters: createCore picks local or cloud from the type that loadConfig resolved.
     */
    private void init() {
        BusLogger.debug(tag, "init...");
        config.loadConfig();
        config.createCore();
        notifyReady();
    }

    /**
     * Publishes the current voice, volume and speed as strings; it runs again after speaker
     * changes and deferred rebuilds so listeners see current values.
     */
    private void notifyReady() {
        BusLogger.errorStamped(tag, "TTS.READY");
        // 通知前端输入系统能力已经初始化完成
        BusStateNotifier.publishReady(busClient, getConfig().getVoice(),
                getConfig().getVolume() + "", getConfig().getSpeed() + "");
    }

    public void applyMode(JSONObject data, String delay) {
        setMode(data, delay, true);
    }

    public void updateMode(JSONObject data, String delay) {
        setMode(data, delay, false);
    }

    /**
     * Sends the complete current settings, not only the changed value, as a one-element JSON array
     * under a fresh random id; a failure is printed and otherwise ignored.
     */
    public void uploadTts() {
        String voice = getConfig().getVoice();
        String speed = getConfig().getSpeed() + "";
        String volume = getConfig().getVolume() + "";
        String audioType = getConfig().getAudioType();
        String style = getConfig().getStyle();
        String userId = getConfig().getUserId();
        String value = TtsEngine.buildCloudTtsJson(voice, speed, volume, audioType, style, userId);
        Logger.debugValue("uploadTts = ", value, tag);
        try {
            DmsTopicUtil.publishSystemSettings(busClient, new JSONArray().put(new JSONObject(value)), UuidUtils.randomId(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * apply variants change runtime state and the cloudtts keys only; syncTtsConfig uses them when
     * importing cloud settings.
     */
    public void applyVolume(JSONObject data) {
        setVolume(data, true);
    }

    /**
     * update variants also persist to the tts keys under profile auth and upload the full
     * settings.
     */
    public void updateVolume(JSONObject data) {
        setVolume(data, false);
    }

    public void applySpeaker(JSONObject data) {
        setSpeaker(data, true);
    }

    public void updateSpeaker(JSONObject data) {
        setSpeaker(data, false);
    }

    public void applySpeed(JSONObject data) {
        setSpeed(data, true);
    }

    public void updateSpeed(JSONObject data) {
        setSpeed(data, false);
    }

    public void applyStyle(JSONObject data) {
        setStyle(data, true);
    }

    public void updateStyle(JSONObject data) {
        setStyle(data, false);
    }

    public TtsConfig getConfig() {
        return config.ttsConfig;
    }

    /**
     * 处理指令设置合成音量
     */
    public void setVolume(JSONObject data, boolean apply) {
        BusLogger.debug(tag, Logger.builder("setVolume = ").append(data.toString()).toString());
        if (!isCoreReady("setVolume")) {
            return;
        }
        updateConfSyncState(false);
        int oldVolume = getConfig().getVolume();
        int newVolume = oldVolume;
        int value = data.optInt("value");
        String type = data.optString("type");
        // increase and decrease are relative and clamp to 100 and 1; any other type, including a
        // missing one, sets an absolute value kept within 1..500. Example: 90 with increase 20
        // gives 110, clamped to 100; 5 with decrease 10 gives 1; an absolute 600 gives 500; a
        // missing value reads as 0 and becomes 1.
        switch (type) {
            case "increase":
                newVolume = oldVolume + value;
                if (newVolume >= 100) {
                    newVolume = 100;
                }
                break;
            case "decrease":
                newVolume = oldVolume - value;
                if (newVolume < 1) {
                    newVolume = 1;
                }
                break;
            default:
                newVolume = Math.max(value, 1);
                if (value > 500) {
                    newVolume = 500;
                }
                break;
        }
        BusLogger.debug(tag, "setVolume " + oldVolume + " -> " + newVolume);
        getConfig().setVolume(newVolume);
        // The core receives the whole config object, and the value is then written to the cloudtts
        // key whatever apply is.
        core.updateConfig(getConfig());
        LocalKeysStore.getInstance().put("/local_keys/cloudtts/volume", newVolume, true);
        if (!apply) {
            if (profileAuth) {
                LocalKeysStore.getInstance().put("/local_keys/tts/volume", newVolume, true);
            }
            uploadTts();
        }
    }

    /**
     * 设置合成发音人
     */
    public void setSpeaker(JSONObject data, boolean apply) {
        BusLogger.debug(tag, Logger.builder("setSpeaker = ").append(data.toString()).toString());
        if (!isCoreReady("setSpeaker")) {
            return;
        }
        updateConfSyncState(false);

        String speaker = data.optString("value");
        String userId = data.optString("userId");
        String oldVoice = getConfig().getVoice();

        BusLogger.debug(tag, "setSpeaker " + oldVoice + " -> " + speaker);

        // An empty requested speaker falls back to the product's configured tts voice.
        if (TextUtils.isEmpty(speaker)) {
            speaker = ProductConfig.getInstance().getConfig("tts", "voice");
        }
        // The command uses resPath, while the stored speaker JSON uses respath.
        String resPath = data.optString("resPath");
        // Only local mode resolves and checks a resource file; in cloud mode resPath is kept as
        // given, possibly empty.
        if (getConfig().isLocalMode()) {
            if (TextUtils.isEmpty(resPath)) {
                // 发音人路径
                resPath = PlayerConfig.getInstance().resolvePath("tts/" + speaker + ".bin");
            }
            BusLogger.debug(tag, "resPath = " + resPath);
            // The fallback to zhilingf happens only when the path is neither a plain file nor a
            // known resource; for example, speaker geyou with no tts/geyou.bin becomes zhilingf
            // with the resolved tts/zhilingf.bin.
            if (!FileUtils.isFile(resPath)) {
                // 如果没有找到发音人对应的资源配置文件, 则使用zhilingf
                if (!ResourceChecker.hasResource(resPath)) {
                    BusLogger.warn(tag, "no tts resource for " + speaker + " use default: zhilingf");
                    speaker = "zhilingf";
                    resPath = PlayerConfig.getInstance().resolvePath("tts/" + speaker + ".bin");
                }
            }
        }
        // userId is overwritten even when the command carries none, because optString then yields
        // an empty string.
        getConfig().setUserId(userId);
        getConfig().setVoice(speaker);
        getConfig().setVoicePath(resPath);
        core.updateConfig(getConfig());
        // READY is republished so listeners learn the new voice.
        notifyReady();
        String tts = TtsEngine.buildSpeakerJson(speaker, resPath, userId);
        BusLogger.debug(tag, "newSpeakerJson = " + tts);
        LocalKeysStore.getInstance().put("/local_keys/cloudtts/speaker", tts, true);
        Logger.debugValue("setSpeaker success -> ", speaker, tag);
        if (!apply) {
            if (profileAuth) {
                LocalKeysStore.getInstance().put("/local_keys/tts/speaker", tts, true);
            }
            uploadTts();
        }
    }

    public void setSpeed(JSONObject data, boolean apply) {
        BusLogger.debug(tag, Logger.builder("setSpeed = ").append(data.toString()).toString());
        if (!isCoreReady("setSpeed")) {
            return;
        }
        updateConfSyncState(false);
        float oldSpeed = getConfig().getSpeed();
        float newSpeed = oldSpeed;
        // A non-numeric value makes Float.parseFloat throw NumberFormatException out of this
        // method after the sync state has already been reset.
        String value = data.optString("value");
        float speed = 0;
        if (!TextUtils.isEmpty(value)) {
            speed = Float.parseFloat(value);
        }
        String type = data.optString("type");
        // increase subtracts the amount with a floor of 0.5, and decrease adds it with a cap of
        // 2.0. Any other type sets the value directly, but values outside 0.5..2.0 become 0.85,
        // including a missing value read as 0. Example: 0.7 with increase 0.3 gives 0.4, raised to
        // 0.5; 1.9 with decrease 0.3 gives 2.2, cut to 2.0; a direct 3 gives 0.85.
        switch (type) {
            case "increase":
                newSpeed = oldSpeed - speed;
                if (newSpeed <= 0.5) {
                    newSpeed = 0.5f;
                }
                break;
            case "decrease":
                newSpeed = oldSpeed + speed;
                if (newSpeed >= 2.0) {
                    newSpeed = 2.0f;
                }
                break;
            default:
                newSpeed = speed;
                if (speed > 2.0 || speed < 0.5) {
                    newSpeed = 0.85f;
                }
                break;
        }
        // The US-locale default NumberFormat rounds to at most three decimals with a dot separator
        // before the value is parsed back, so 0.8333333 becomes 0.833.
        float formatNewSpeed = Float.parseFloat(NumberFormat.getInstance(Locale.US).format(newSpeed));
        BusLogger.debug(tag, "setSpeed " + oldSpeed + " -> " + formatNewSpeed);
        getConfig().setSpeed(formatNewSpeed);
        core.updateConfig(getConfig());
        LocalKeysStore.getInstance().put("/local_keys/cloudtts/speed", formatNewSpeed, true);
        if (!apply) {
            if (profileAuth) {
                LocalKeysStore.getInstance().put("/local_keys/tts/speed", formatNewSpeed, true);
            }
            uploadTts();
        }
    }

    /**
     * 设置合成风格。
     */
    public void setStyle(JSONObject data, boolean apply) {
        BusLogger.debug(tag, Logger.builder("setStyle data = ").append(data.toString()).toString());
        if (!isCoreReady("setStyle")) {
            return;
        }
        updateConfSyncState(false);
        // The style comes from the style key rather than value; action remove clears it and
        // persists null instead.
        String newStyle = data.optString("style");
        String oldStyle = getConfig().getStyle();
        String action = data.optString("action");
        if (TextUtils.equals("remove", action)) {
            BusLogger.debug(tag, "setStyle remove...");
            getConfig().setStyle(null);
            newStyle = null;
        } else {
            getConfig().setStyle(newStyle);
        }
        BusLogger.debug(tag, "setStyle " + oldStyle + " -> " + newStyle);
        LocalKeysStore.getInstance().put("/local_keys/cloudtts/style", newStyle, true);
        if (!apply) {
            if (profileAuth) {
                LocalKeysStore.getInstance().put("/local_keys/tts/style", newStyle, true);
            }
            uploadTts();
        }
    }

    /**
     * A missing or empty auth_type counts as profile.
     */
    public void updateAuthType() {
        String authType = LocalKeysStore.getInstance().get("/local_keys/auth_type");
        if (TextUtils.isEmpty(authType)) {
            authType = "profile";
        }
        profileAuth = TextUtils.equals(authType, "profile");
        Logger.debugAppend(Logger.builder("updateAuthType isProfileAuth = "), profileAuth, tag);
    }

    /**
     * Logs the caller's name and returns false when no core exists, so each command can return
     * early.
     */
    public boolean isCoreReady(String methodName) {
        if (core == null) {
            Logger.warnValue("TtsProxy.core is null when call ", methodName, tag);
            return false;
        }

        return true;
    }

    private class SpeakerPicker {
        public String[] localSpeakers = new String[]{"zhilingf", "gdgm"};// 离线TTS
        public String[] cloudSpeakers = new String[]{"lucyfa", "anonyg", "dlaf", "gdgm", "geyou", "gqlanf",
                "hbrinf", "hyanif", "lucyf", "lzyinf", "qianranf", "swkm",
                "xijunm", "zhilingf", "zxcm", "zzxiangm", "zhilingfa",// 在线TTS
                "qianranfa", "kaolaf", "smjief", "wjianm", "xjingf", "feyinf", "jlshim",
                "lili1f_shangwu", "xizhef", "cyangf", "lili1f_yubo",
                "lzliafa", "lzyinfa", "hyanifa", "xijunma",
        };
        public Random random = new Random();

        public SpeakerPicker() {
        }

        /**
         * Chooses from the local or the cloud pool according to the config's current mode.
         */
        private String pickSpeaker(String speaker) {
            if (getConfig().isLocalMode()) {
                return pickRandomSpeaker(localSpeakers, speaker);
            }

            return pickRandomSpeaker(cloudSpeakers, speaker);
        }

        /**
         * Draws again until the pick differs from oldSpeaker; with the two local speakers, this
         * returns the other one whenever oldSpeaker is one of them.
         */
        private String pickRandomSpeaker(String[] candidates, String oldSpeaker) {
            String random = candidates[this.random.nextInt(candidates.length)];
            while (random.equals(oldSpeaker)) {
                random = candidates[this.random.nextInt(candidates.length)];
            }

            BusLogger.debug(TtsProxy.this.tag, "getRandomSpeaker " + oldSpeaker + " -> " + random);

            return random;
        }
    }

    private class ConfigHolder {
        public TtsConfig ttsConfig;

        public ConfigHolder() {
        }

        /**
         * Parses the product's tts JSON unless Logger.debugIsEmpty reports it empty, in which case
         * it starts from a new TtsConfig; initCustomConfig then overlays defaults and stored keys.
         */
        private void loadConfig() {
            BusLogger.debug(tag, "initConfig...");
            String ttsConfigString = ProductConfig.getInstance().getConfig(new String[]{"tts"});
            if (!Logger.debugIsEmpty("cloudConfig = ", ttsConfigString, tag, ttsConfigString)) {
                ttsConfig = (TtsConfig) JsonHelper.getInstance().fromJson(ttsConfigString, TtsConfig.class);
            } else {
                ttsConfig = new TtsConfig();
            }
            initCustomConfig();
            BusLogger.info(tag, Logger.builder("TtsConfig = ").append(ttsConfig.toString()).toString());
        }

        /**
         * Later steps override earlier ones in this order: the default voice, the cloudtts keys,
         * the tts keys under profile auth, then ENABLE_LOCAL_DDS, which forces local over any
         * stored mode; an empty type then also defaults to local.
         */
        private void initCustomConfig() {
            BusLogger.debug(tag, "initCustomConfig...");
            // 用户本地历史发音人如果为空，默认使用知声
            if (TextUtils.isEmpty(ttsConfig.getVoice())) {
                ttsConfig.setVoice("zhilingf");
            }

            applyRemoteConfig(
                    "/local_keys/cloudtts/speaker",
                    "/local_keys/cloudtts/volume",
                    "/local_keys/cloudtts/speed",
                    "/local_keys/cloudtts/mode",
                    "/local_keys/cloudtts/style"
            );

            // 是否使用本地资源认证
            updateAuthType();
            // 如果应用本地资源认证，则使用本地资源认证的发音情况
            if (profileAuth) {
                applyRemoteConfig(
                        "/local_keys/tts/speaker",
                        "/local_keys/tts/volume",
                        "/local_keys/tts/speed",
                        "/local_keys/tts/mode",
                        "/local_keys/tts/style"
                );
            }

            boolean optimization = PlayerConfig.getInstance().getBoolean("TTS_OPTIMIZATION");
            ttsConfig.setOptimization(optimization);

            boolean enableLocalDDS = PlayerConfig.getInstance().getBoolean("ENABLE_LOCAL_DDS");
            if (enableLocalDDS) {
                ttsConfig.setType("local");
            }

            //如果没有指定type，默认使用本地TTS
            if (TextUtils.isEmpty(ttsConfig.getType())) {
                ttsConfig.setType("local");
            }

            // Caching defaults to on when TTS_CACHE is not configured.
            boolean useCache = PlayerConfig.getInstance().getBooleanOrDefault("TTS_CACHE", true);
            ttsConfig.setUseCache(useCache);

            // The front-end and dictionary paths are set in both modes.
            String frontBinPath = PlayerConfig.getInstance().resolvePath("tts/local_front.bin");
            String dictPath = PlayerConfig.getInstance().resolvePath("tts/sent_dict.db");
            ttsConfig.setFrontBinPath(frontBinPath);
            ttsConfig.setDictPath(dictPath);
        }

        /**
         * Each value is applied only when present: empty strings are skipped and -1 marks a
         * missing number. A malformed speaker JSON is logged, and volume, speed, mode and style
         * are still applied.
         */
        private void applyRemoteConfig(String speakerTag, String volumeTag, String speedTag,
                                       String modeTag, String styleTag) {
            String speakerJson = LocalKeysStore.getInstance().get(speakerTag);
            if (!TextUtils.isEmpty(speakerJson)) {
                try {
                    JSONObject valueObject = new JSONObject(speakerJson);
                    String speaker = valueObject.optString("value");
                    String respath = valueObject.optString("respath");
                    String userId = valueObject.optString("userId");
                    if (!TextUtils.isEmpty(speaker)) {
                        ttsConfig.setVoice(speaker);
                    }
                    if (!TextUtils.isEmpty(respath)) {
                        ttsConfig.setVoicePath(respath);
                    }
                    if (!TextUtils.isEmpty(userId)) {
                        ttsConfig.setUserId(userId);
                    }
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }

            int volume = LocalKeysStore.getInstance().getInt(volumeTag, -1);
            if (volume != -1) {
                ttsConfig.setVolume(volume);
            }
            float speed = LocalKeysStore.getInstance().getFloat(speedTag, -1F);
            if (speed != -1) {
                ttsConfig.setSpeed(speed);
            }
            String mode = LocalKeysStore.getInstance().get(modeTag);
            if (!TextUtils.isEmpty(mode)) {
                ttsConfig.setType(mode);
            }
            String style = LocalKeysStore.getInstance().get(styleTag);
            if (!TextUtils.isEmpty(style)) {
                ttsConfig.setStyle(style);
            }
        }

        /**
         * Chooses the core only from isLocalMode and always returns true; callers that replace an
         * existing core release the old one first.
         */
        private boolean createCore() {
            if (ttsConfig.isLocalMode()) {
                createLocalCore();
            } else {
                createCloudCore();
            }

            return true;
        }

        /**
         * Uses the stored voice path, else tts/<voice>.bin. If that is neither a file nor a
         * resource, it switches both voice and path to zhilingf. The resolved path is written back
         * before init.
         */
        private void createLocalCore() {
            BusLogger.info(tag, "createLocalCore...");
            core = new LocalTtsCore();
            setDebugMode(PlayerConfig.getInstance().getBoolean("TTS_DEBUG"));
            // 发音人路径
            String resPath = ttsConfig.getVoicePath();
            if (TextUtils.isEmpty(resPath)) {
                resPath = PlayerConfig.getInstance().resolvePath(Logger.builder("tts/").append(ttsConfig.getVoice()).append(".bin").toString());
            }
            if (!FileUtils.isFile(resPath)) {
                // 如果没有找到发音人对应的资源, 则使用zhilingf
                if (!ResourceChecker.hasResource(resPath)) {
                    BusLogger.warn(tag, Logger.builder("no tts resource for ").append(ttsConfig.getVoice()).append(", use default: zhilingf").toString());
                    resPath = PlayerConfig.getInstance().resolvePath("tts/zhilingf.bin");
                    ttsConfig.setVoice("zhilingf");
                }
            }

            ttsConfig.setVoicePath(resPath);
            core.init(ttsConfig, callback);
        }

        private void createCloudCore() {
            BusLogger.info(tag, "createCloudCore...");
            core = new CloudTtsCore();
            setDebugMode(PlayerConfig.getInstance().getBoolean("TTS_DEBUG"));
            core.init(ttsConfig, callback);
        }
    }

    public boolean isConfSynced() {
        return confSynced;
    }

    public void updateConfSyncState(boolean synced) {
        Logger.debugFlag("updateConfSyncState = ", synced, tag);
        confSynced = synced;
    }

    /**
     * result true means no cloud config was found, and the cloudtts keys are cleared to empty
     * strings. Otherwise each non-empty cloud value goes through the matching apply method, which
     * writes the cloudtts keys. Either way the config is then reloaded from those keys and the
     * core is rebuilt, so the stored keys decide the final state.
     */
    public void syncTtsConfig(String ttsConfJson, String delay, boolean result) {
        Logger.debugValue("syncTtsConfig ttsConfJson = ", ttsConfJson, tag);
        Logger.debugValue("syncTtsConfig state = ", delay, tag);
        Logger.debugFlag("syncTtsConfig isNotFound = ", result, tag);
        if (result) {
            // 未找到云端配置时，清空保存的配置，使用默认参数
            LocalKeysStore.getInstance().put("/local_keys/cloudtts/speaker", "", true);
            LocalKeysStore.getInstance().put("/local_keys/cloudtts/volume", "", true);
            LocalKeysStore.getInstance().put("/local_keys/cloudtts/speed", "", true);
            LocalKeysStore.getInstance().put("/local_keys/cloudtts/mode", "", true);
            LocalKeysStore.getInstance().put("/local_keys/cloudtts/style", "", true);
        } else {
            try {
                JSONObject ttsConfObj = new JSONObject(ttsConfJson);
                BusLogger.debug(tag, "syncttsconfig java : " + ttsConfObj.toString());

                // 设置tts参数
                TtsConfig cloudTtsConfig = (TtsConfig) JsonHelper.getInstance().fromJson(ttsConfObj.getString("result"), TtsConfig.class);

                String style = cloudTtsConfig.getStyle();
                if (!TextUtils.isEmpty(style)) {
                    applyStyle(JsonBuilder.create().put("style", style).build());
                }
                float speed = cloudTtsConfig.getSpeed();
                // Speed and volume equal to -1 are treated as absent.
                if (speed != -1) {
                    applySpeed(JsonBuilder.create().put("value", speed).build());
                }
                int volume = cloudTtsConfig.getVolume();
                if (volume != -1) {
                    applyVolume(JsonBuilder.create().put("value", volume).build());
                }
                String mode = cloudTtsConfig.getType();
                if (!TextUtils.isEmpty(mode)) {
                    // applyMode may already rebuild the core; the reload and rebuild below happen
                    // regardless.
                    applyMode(JsonBuilder.create().put("value", mode).build(), delay);
                }
                // The speaker is applied after any mode change, so its local-mode resource check
                // sees the new type.
                String speaker = cloudTtsConfig.getVoiceId();
                String userId = cloudTtsConfig.getUserId();
                if (!TextUtils.isEmpty(speaker)) {
                    applySpeaker(JsonBuilder.create().put("value", speaker)
                            .put("userId", userId)
                            .build());
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        // 重新创建engine
        config.loadConfig();
        // The old core is released first because createCore overwrites the core reference.
        if (core != null) {
            core.release();
        }
        config.createCore();
        // 更新tts同步状态
        updateConfSyncState(false);
        // 上传更新后到配置
        uploadTts();
    }

    /**
     * Uploads the full local settings only when the cloud result carries a non-empty audioType
     * that differs from the local one. A missing result object counts as empty and uploads
     * nothing, and invalid JSON is logged.
     */
    public void syncTtsConfigByKernelReady(String ttsConfJson) {
        Logger.debugValue("syncTtsConfigByKernelReady ttsConfJson = ", ttsConfJson, tag);
        try {
            JSONObject ttsConfObj = new JSONObject(ttsConfJson);

            JSONObject resultObj = ttsConfObj.optJSONObject("result");
            String cloudAudioType = resultObj == null ? "" : resultObj.optString("audioType");
            String localAudioType = getConfig().getAudioType();
            BusLogger.info(tag, "localAudioType = " + localAudioType + ", cloudAudioType = " + cloudAudioType);
            if (!TextUtils.isEmpty(cloudAudioType)) {
                if (!TextUtils.equals(localAudioType, cloudAudioType)) {
                    BusLogger.info(tag, "audioType is not same, need uploadTts");
                    uploadTts();
                }
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public int start(String text, String speakUrl, String type) {
        return realStart(text, speakUrl, type);
    }

    /**
     * Returns -1 without a core, else whatever core.speak returns. For type ssml the text goes in
     * the SSML argument and the plain-text argument is empty; any other type passes it as plain
     * text.
     */
    public int realStart(String text, String speakUrl, String type) {
        if (!isCoreReady("realStart")) {
            return -1;
        }

        boolean isSSML = TextUtils.equals(type, "ssml");
        String ssmlContent = "";
        String textToSpeak = text;

        if (isSSML) {
            ssmlContent = text;
            textToSpeak = "";
        }

        BusLogger.debug(tag, "start text = " + textToSpeak + ", ssml = " + ssmlContent + ", speakUrl = " + speakUrl + ", type = " + type);
        return core.speak(textToSpeak, ssmlContent, speakUrl);
    }

    public void stop() {
        if (!isCoreReady("stop")) {
            return;
        }
        BusLogger.debug(tag, "stop...");
        core.stop();
    }

    /**
     * This runs without a core check; an unchanged mode returns after the sync state reset but
     * before anything is published or stored.
     */
    public void setMode(JSONObject data, String delay, boolean apply) {
        updateConfSyncState(false);
        // 获取参数
        String newMode = data.optString("value");
        String currentMode = getConfig().getType();
        BusLogger.debug(tag, Logger.builder("setMode data = ").append(data.toString()).append(", state = ").append(delay)
                .append(", currentMode = ").append(currentMode).toString());
        if (TextUtils.equals(newMode, currentMode)) {
            BusLogger.info(tag, "mode is not change, return...");
            return;
        }
        // The type is set before createCore so that it builds the new local or cloud core.
        BusStateNotifier.publishMode(busClient, newMode);
        getConfig().setType(newMode);
        LocalKeysStore.getInstance().put("/local_keys/cloudtts/mode", newMode, true);
        if (!apply) {
            if (profileAuth) {
                LocalKeysStore.getInstance().put("/local_keys/tts/mode", newMode, true);
            }
        }
        // When ModeChecker reports busy for delay, the new type is stored but the old core keeps
        // running until resetTts.
        if (ModeChecker.isBusy(delay)) {
            // 暂不切换形态，等到resetTts时再重建core
            modeChanged = true;
        } else {
            // 释放core
            if (core != null) {
                core.release();
            }
            config.createCore();
            // Only update calls upload here; a deferred rebuild uploads later in resetTts.
            if (!apply) {
                uploadTts();
            }
        }
        BusLogger.debug(tag, "setMode " + currentMode + " -> " + newMode);
    }

    /**
     * Does nothing unless a rebuild was deferred. In that case it rebuilds the core for the stored
     * type, republishes READY, clears the flag and uploads the settings.
     */
    public void resetTts() {
        Logger.debugAppend(Logger.builder("resetTts mModeIschange = "), modeChanged, tag);
        if (modeChanged) {
            core.release();
            config.createCore();
            notifyReady();
            modeChanged = false;
            uploadTts();
        }
    }

    public void release() {
        BusLogger.debug(tag, "release...");
        if (core != null) {
            core.release();
        }
    }

    /**
     * Passes tts_server to the core; a missing key gives an empty string.
     */
    public void setServer(JSONObject data) {
        BusLogger.debug(tag, Logger.builder("setServer data = ").append(data.toString()).toString());
        if (!isCoreReady("setServer")) {
            return;
        }

        String url = data.optString("tts_server");
        core.setServer(url);
    }

    /**
     * Returns an empty string when there is no core. In local mode the core's dump is parsed as
     * JSON, and fixed library, dictionary and front-end names are added; a speaker resource name
     * is added only for zhilingf or gdgm. A dump that is not valid JSON is logged and returned
     * unchanged.
     */
    public String dumpResult() {
        if (core == null) {
            return "";
        }

        String result = core.dump();
        if (getConfig().isLocalMode()) {
            try {
                JSONObject itemInfoObj = new JSONObject(result);
                itemInfoObj.put("libVersion", "v1.23.0");
                itemInfoObj.put("resDbVersion", "aitts_sent_dict_idx_middle_2.0.4_20180806.db");
                itemInfoObj.put("frontBin", "local_front.bin");
                if (getConfig().getVoice().equals("zhilingf")) {
                    itemInfoObj.put("resSpeakerVersion", "zhilingf_common_back_ce_local.v2.1.0.bin");
                } else if (getConfig().getVoice().equals("gdgm")) {
                    itemInfoObj.put("resSpeakerVersion", "guodgm_common_back_ce_local.v2.1.0.bin");
                }
                result = itemInfoObj.toString();
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        Logger.debugValue("dumpResut = ", result, tag);
        return result;
    }

    public void setDebugMode(boolean isDebug) {
        PlayerConfig.getInstance().preparePath("tts/debug");
    }
}
