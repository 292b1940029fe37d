/*
 * Holds the settings for one cloud speech recognition request and turns them into JSON through
 * toJson. The JSON has two parts: a context object naming product, user and device, and a request
 * object built from audio, asr and asrPlus sections. Callers set the public fields or setters
 * first and then call toJson. Each section builder reads the fields at call time, so later changes
 * only show up in the next toJson call. Every builder catches JSONException itself and keeps
 * whatever it had already put, so that exception never reaches the caller. The cancel flag, the
 * tags and the user token travel with the object but are not serialized.
 */
package com.quavador.asr2;

import android.text.TextUtils;

import com.quavador.common.Log;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudAsrParams extends BaseConfig {

    /**
     * Only cancel() sets this to true, and nothing in the class sets it back, so an instance stays
     * cancelled unless a caller writes the public field.
     */
    public boolean cancelled = false;

    /**
     * Sent as request.requestId. When it is null the key is simply absent, because org.json's put
     * removes a mapping whose value is null.
     */
    public String requestId;

    public String sessionTag;
    public String requestTag;
    public String userToken;

    /**
     * Returned by getServerUrl. It is not part of the JSON built by toJson.
     */
    public String serverUrl = "wss://asr.dui.ai/runtime/v2/recognize";

    public String productId;

    public String userId;

    public String deviceId;

    public String deviceName;

    public String environment = "prod";

    public String sdkName = "DUI-lite-android-sdk-2.24.1";
    public boolean enableDebug = false;

    public JSONObject extraParams;
    public boolean needResult;
    public boolean needSpeechCheck;
    /**
     * 音频格式
     * 1.ogg_opus
     * 2.wav
     * 3.mp3
     * 4.opus
     * 其他.ogg
     */
    public int audioType = 0;
    /**
     * The defaults describe 16 kHz mono audio with 2 bytes per sample. All three values go into
     * request.audio as given and are not checked against audioType.
     */
    public int sampleRate = 16000;
    public int channel = 1;
    public int sampleBytes = 2;

    /**
     * 唤醒词参数，仅在设置了自定义唤醒词且未禁用自定义唤醒时上传
     */
    public boolean wakeupWord = false;
    /**
     * 自定义唤醒词
     */
    public JSONArray customWakeupWord;

    public boolean needHotWords = false;
    public String[] keywords = null;
    /**
     * When true, both wakeupWord and customWakeupWord are left out of the asr section, even if a
     * custom list is set.
     */
    public boolean disableCustomWakeup = false;
    public boolean enableRealTimeFeedback = false;
    public boolean enableVad = true;
    public boolean enablePunctuation = false;
    public boolean enableNumberConvert = false;
    public boolean enableTone = false;
    public boolean enableLanguageClassifier = false;
    public boolean enableSnTime = false;
    public boolean enableConfidence = true;
    /**
     * Always sent, including the default 0.
     */
    public int selfCustomWakeupScore = 0;
    public boolean enableAudioDetection = true;
    /**
     * Null by default, so the language key is dropped from the asr section until one is set.
     */
    public String language = null;
    public String res = "comm";
    /**
     * Starts as an empty string, and only a non-empty value is sent.
     */
    public String lmId = "";
    /**
     * Only values above 0 are sent. The default 0 and negative values leave nbest out.
     */
    public int nbest = 0;
    /**
     * Merged into the asr section after every built-in key, so an entry whose key matches a
     * built-in one replaces it.
     */
    public Map<String, Object> customParams = null;
    //云静音点检测
    public boolean envVad = true;
    /**
     * Sent as a JSON array only when non-null and non-empty. It also counts toward turning asrPlus
     * on.
     */
    public List<String> users;

    public String organization;
    /**
     * Defaults to 0f. Only positive values reach the env object.
     */
    public float minSpeechLength;

    public String serverName;
    /**
     * domain and contextId must stay non-null. Their emptiness is tested with isEmpty(), and a
     * NullPointerException from that is not caught by the JSONException handler.
     */
    public String domain = "";
    public String contextId = "";
    public String groupId;

    /**
     * 文本内容
     */
    public String constantContent;

    /**
     * Null entries are dropped when serialized. A null array, an empty array or an array of only
     * nulls sends no hotWords key.
     */
    public String[] hotWords;


    /**
     * The first argument becomes productId, while capability, name and type are fixed. userId
     * starts as an empty string, so context.userId is present even before setUserId is called.
     */
    public CloudAsrParams(String capability, String deviceName, String deviceId) {
        setCapability("cn.asr.rec");
        setName("CloudASRParams");
        setType("asr");
        this.productId = capability;
        this.userId = "";
        this.deviceName = deviceName;
        this.deviceId = deviceId;
    }

    @Override
    public final String getServerUrl() {
        return serverUrl;
    }

    @Override
    public final String getProductId() {
        return productId;
    }

    @Override
    public final String getDeviceId() {
        return deviceId;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public final void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Builds the request object in this order: requestId, then audio, asr and asrPlus. A
     * JSONException stops the remaining puts but keeps what was already added.
     */
    private JSONObject buildRequestJson() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("requestId", requestId);
            requestJson.put("audio", buildAudioJson());
            requestJson.put("asr", buildAsrJson());
            requestJson.put("asrPlus", buildAsrPlusJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full request body at debug level on every toJson call.
        Log.d("getRequestJSON: ", requestJson.toString());
        return requestJson;
    }

    /**
     * Builds the asrPlus section. Optional keys appear only when set, the enableAsrPlus flag is
     * derived from them, and an env object with the cloud VAD switch is always added.
     */
    private JSONObject buildAsrPlusJson() {
        JSONObject asrPlusJson = new JSONObject();
        try {
            asrPlusJson.put("serverName", serverName);
            asrPlusJson.put("organization", organization);

            if (!domain.isEmpty()) {
                asrPlusJson.put("domain", domain);
            }
            if (!contextId.isEmpty()) {
                asrPlusJson.put("contextId", contextId);
            }
            if (!TextUtils.isEmpty(groupId)) {
                asrPlusJson.put("groupId", groupId);
            }
            // Computed once here and reused for the enableAsrPlus decision below.
            boolean isUserNotEmpty = users != null && !users.isEmpty();
            if (isUserNotEmpty) {
                JSONArray usersJson = new JSONArray();
                for (String user : users) {
                    usersJson.put(user);
                }
                asrPlusJson.put("users", usersJson);
            }

            // True only when serverName is non-empty and there are users or a groupId. For
            // example, serverName "s" with no users and groupId "g" gives true, while an empty
            // serverName gives false whatever the rest.
            asrPlusJson.put("enableAsrPlus", !TextUtils.isEmpty(serverName) && (isUserNotEmpty || !TextUtils.isEmpty(groupId)));


            if (!TextUtils.isEmpty(groupId)) {
                asrPlusJson.put("groupId", groupId);
            }
            // env always carries enableVAD. minSpeechLength and constantContent are added only
            // when positive or non-empty.
            JSONObject envJsonObject = new JSONObject();
            envJsonObject.put("enableVAD", envVad);
            if (minSpeechLength > 0) {
                envJsonObject.put("minSpeechLength", minSpeechLength);
            }
            if (!TextUtils.isEmpty(constantContent)) {
                envJsonObject.put("constantContent", constantContent);
            }
            asrPlusJson.put("env", envJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return asrPlusJson;
    }

    /**
     * Builds the asr section: fixed switches first, then optional hot words, lmId and nbest, and
     * finally the caller's customParams, which can override any of them.
     */
    private Object buildAsrJson() {
        JSONObject asrJson = new JSONObject();
        try {
            // Both wakeup keys are sent together, and only when a custom list exists and custom
            // wakeup is not disabled.
            if (customWakeupWord != null && !disableCustomWakeup) {
                asrJson.put("wakeupWord", wakeupWord);
                asrJson.put("customWakeupWord", customWakeupWord);
            }
            asrJson.put("enableRealTimeFeedback", enableRealTimeFeedback);
            asrJson.put("enableVAD", enableVad);

            //标点符号相关开关
            asrJson.put("enablePunctuation", enablePunctuation);
            //数字转换
            asrJson.put("enableNumberConvert", enableNumberConvert);
            //声调标注
            asrJson.put("enableTone", enableTone);
            //单个音频中识别多语言
            asrJson.put("enableLanguageClassifier", enableLanguageClassifier);
            asrJson.put("enableSNTime", enableSnTime);
            //返回asr识别结果的置信度
            asrJson.put("enableConfidence", enableConfidence);
            asrJson.put("selfCustomWakeupScore", selfCustomWakeupScore);
            //音频检测
            asrJson.put("enableAudioDetection", enableAudioDetection);
            //识别语种
            asrJson.put("language", language);
            //资源类型
            asrJson.put("res", res);
            //热词
            JSONArray hotWordsArray = buildHotWordsArray(hotWords);
            if (hotWordsArray != null && hotWordsArray.length() != 0) {
                asrJson.put("hotWords", hotWordsArray);
            }
            //lm热词
            if (!TextUtils.isEmpty(lmId)) {
                asrJson.put("lmId", lmId);
            }
            if (nbest > 0) {
                asrJson.put("nbest", nbest);
            }
            // Null values are skipped. Collections and arrays become JSON arrays, and any other
            // value is put as is under its own key.
            if (customParams != null && !customParams.isEmpty()) {
                Set<String> keySet = customParams.keySet();
                for (String key : keySet) {
                    Object object = customParams.get(key);
                    if (object != null) {
                        // Any Iterable, such as a List or Set, is copied element by element in
                        // iteration order.
                        if (object instanceof Iterable) {
                            JSONArray objectArray = new JSONArray();
                            for (Object o : (Iterable<?>) object) {
                                objectArray.put(o);
                            }
                            asrJson.put(key, objectArray);
                        } else if (object.getClass().isArray()) {
                            JSONArray objectArray = new JSONArray();
                            int length = Array.getLength(object);
                            for (int i = 0; i < length; i++) {
                                Object o = Array.get(object, i);
                                objectArray.put(o);
                            }
                            asrJson.put(key, objectArray);
                        } else {
                            asrJson.put(key, object);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return asrJson;
    }

    /**
     * Maps the numeric audioType to the format name the request expects and adds the three PCM
     * parameters unchanged.
     */
    private Object buildAudioJson() {
        JSONObject audioJson = new JSONObject();
        try {
            String audioTypeStr;
            // Codes 1 to 4 map to their names. Every other value, including the default 0, falls
            // to "ogg".
            switch (audioType) {
                case 1:
                    audioTypeStr = "ogg_opus";
                    break;
                case 2:
                    audioTypeStr = "wav";
                    break;
                case 3:
                    audioTypeStr = "mp3";
                    break;
                case 4:
                    audioTypeStr = "opus";
                    break;
                default:
                    audioTypeStr = "ogg";
                    break;
            }
            audioJson.put("audioType", audioTypeStr);
            audioJson.put("sampleRate", sampleRate);
            audioJson.put("channel", channel);
            audioJson.put("sampleBytes", sampleBytes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return audioJson;
    }

    /**
     * The identity block. deviceName and deviceId come from the constructor or setters, and null
     * ones are dropped by put.
     */
    private Object buildContextJson() {
        JSONObject contextJson = new JSONObject();
        try {
            contextJson.put("productId", productId);
            contextJson.put("userId", userId);
            contextJson.put("deviceName", deviceName);
            contextJson.put("deviceId", deviceId);
            contextJson.put("sdkName", sdkName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contextJson;
    }

    /**
     * Produces {"context": …, "request": …} from the current field values. It builds a new object
     * on each call and keeps no copy.
     */
    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("context", buildContextJson());
            json.put("request", buildRequestJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final boolean isEnableDebug() {
        return enableDebug;
    }

    public final void setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
    }

    public final JSONObject getExtraParams() {
        return extraParams;
    }

    public final void setExtraParams(JSONObject extraParams) {
        this.extraParams = extraParams;
    }

    public final boolean isNeedResult() {
        return needResult;
    }

    public final void setNeedResult(boolean needResult) {
        this.needResult = needResult;
    }

    public final int getAudioType() {
        return audioType;
    }

    public final void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public final boolean isWakeupWord() {
        return wakeupWord;
    }

    public final void setWakeupWord(boolean wakeupWord) {
        this.wakeupWord = wakeupWord;
    }

    public final JSONArray getCustomWakeupWord() {
        return customWakeupWord;
    }

    public final void setCustomWakeupWord(JSONArray customWakeupWord) {
        this.customWakeupWord = customWakeupWord;
    }

    public final boolean isNeedHotWords() {
        return needHotWords;
    }

    public final void setNeedHotWords(boolean needHotWords) {
        this.needHotWords = needHotWords;
    }

    public final String[] getKeywords() {
        return keywords;
    }

    public final void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public final void setDisableCustomWakeup(boolean disableCustomWakeup) {
        this.disableCustomWakeup = disableCustomWakeup;
    }

    public final boolean isRealTimeFeedback() {
        return enableRealTimeFeedback;
    }

    public final void setEnableRealTimeFeedback(boolean enableRealTimeFeedback) {
        this.enableRealTimeFeedback = enableRealTimeFeedback;
    }

    public final void setEnableVad(boolean enableVad) {
        this.enableVad = enableVad;
    }

    public final void setEnablePunctuation(boolean enablePunctuation) {
        this.enablePunctuation = enablePunctuation;
    }

    public final void setEnableNumberConvert(boolean enableNumberConvert) {
        this.enableNumberConvert = enableNumberConvert;
    }

    public final void setEnableTone(boolean enableTone) {
        this.enableTone = enableTone;
    }

    public final void setEnableLanguageClassifier(boolean enableLanguageClassifier) {
        this.enableLanguageClassifier = enableLanguageClassifier;
    }

    public final void setEnableSnTime(boolean enableSnTime) {
        this.enableSnTime = enableSnTime;
    }

    public final void setEnableConfidence(boolean enableConfidence) {
        this.enableConfidence = enableConfidence;
    }

    public final void setSelfCustomWakeupScore(int selfCustomWakeupScore) {
        this.selfCustomWakeupScore = selfCustomWakeupScore;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public final String getRes() {
        return res;
    }

    @Override
    public final void setRes(String res) {
        this.res = res;
    }

    public final String getLmId() {
        return lmId;
    }

    public final void setLmId(String lmId) {
        this.lmId = lmId;
    }

    public final void setNbest(int nbest) {
        this.nbest = nbest;
    }

    public final Map<String, Object> getCustomParams() {
        return customParams;
    }

    public final void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public final void cancel() {
        this.cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final String getSessionTag() {
        return sessionTag;
    }


    public final void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public final String getRequestTag() {
        return requestTag;
    }

    public final void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public final String getUserToken() {
        return userToken;
    }

    public final void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public final boolean isNeedSpeechCheck() {
        return needSpeechCheck;
    }

    public final void setOrganization(String organization) {
        this.organization = organization;
    }

    public final void setConstantContent(String constantContent) {
        this.constantContent = constantContent;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final void setMinSpeechLength(float minSpeechLength) {
        this.minSpeechLength = minSpeechLength;
    }

    public final void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public final void setNeedSpeechCheck(boolean needSpeechCheck) {
        this.needSpeechCheck = needSpeechCheck;
    }

    public final void setUsers(List<String> users) {
        this.users = users;
    }

    public final void setEnvVad(boolean envVad) {
        this.envVad = envVad;
    }

    public final void setHotWords(String[] hotWords) {
        this.hotWords = hotWords;
    }

    /**
     * Copies non-null entries in order. For example, {"a", null, "b"} gives ["a","b"]. A null
     * array returns null instead of an empty array.
     */
    public static JSONArray buildHotWordsArray(String[] hotWords) {

        if (hotWords == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < hotWords.length; i++) {
            if (hotWords[i] != null) {
                result.put(hotWords[i]);
            }
        }
        return result;
    }

}
