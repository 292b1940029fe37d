/*
 * Drives speech recognition over a message bus: it starts, stops and cancels recording and
 * recognition by publishing control messages, and turns the recognition, volume, VAD and audio
 * topics it receives into calls on a single Callback. The callback, the listening flag, the
 * no-audio timer id and the bus node are shared state across the public methods and the node's
 * message handler. startListening must set the callback and the flag before subscribing. A final
 * result or any error clears the callback and unsubscribes, so each listening session reports at
 * most one final outcome. Most operations first require DDS initialization to be complete. Setters
 * without a bus client log a failure instead of publishing.
 */
package com.quavador.dui.dds.agent;

import android.text.TextUtils;

import com.quavador.bus.DmsTopicUtil;
import com.quavador.bus.RecorderEvents;
import com.quavador.bus.VadEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonBuilder;
import com.quavador.node.LocalKeysStore;
import com.quavador.query.AsrModelQuery;
import com.quavador.query.AsrppQuery;
import com.quavador.query.VadQuery;
import com.quavador.util.StringUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASREngine {

    /**
     * Delay in milliseconds given to setTimer when an empty audio chunk arrives; if nothing clears
     * the timer within 10000 ms, ERROR_NO_AUDIO_INPUT is reported.
     */
    public static final int TIMEOUT_ASR = 10000;

    /**
     * Reported through Callback.error when the "local_vad.timeout" topic arrives.
     */
    public static final String ERROR_LOCAL_VAD_TIMEOUT = "072101";

    /**
     * Reported when an "asr.speech.result" message has an empty or missing "text" field.
     */
    public static final String ERROR_NO_RESULT = "072102";

    /**
     * Reported by the timer started on an empty "recorder.stream.data" chunk.
     */
    public static final String ERROR_NO_AUDIO_INPUT = "072103";

    /**
     * Reported when the "sys.dialog.error" topic arrives, after its payload is logged.
     */
    public static final String ERROR_DIALOG = "072104";

    public static final String TAG = "ASREngine";

    /**
     * Volatile so the double-checked locking in the getInstance methods publishes a fully
     * constructed engine to other threads.
     */
    public static volatile ASREngine instance;

    /**
     * Bus participant created in the constructor; its onMessage dispatches the subscribed topics,
     * and subscribeEvents, unsubscribeEvents and cancel use its bus client.
     */
    public BaseNode node;

    /**
     * Holds the string given to the constructor; empty when the no-argument constructor is used.
     */
    public String config = "";

    /**
     * Topics subscribed only while listening; each of these eight names has a branch in the node's
     * onMessage.
     */
    public String events[] = {
            "asr.speech.text",
            "asr.speech.result",
            "recorder.stream.data",
            "asr.volume",
            "local_vad.timeout",
            "sys.dialog.error",
            "sys.vad.begin",
            "sys.vad.end"
    };

    /**
     * Receives events for the current session; it is set by startListening and cleared by a final
     * result, an error or cancel, and the notify methods skip a null callback, so late messages
     * are dropped.
     */
    public Callback callback;
    /**
     * Gate for both subscribe and unsubscribe: it is true from startListening until the first
     * successful unsubscribe, which makes repeated unsubscribes no-ops.
     */
    public boolean listening = false;
    /**
     * Id of the pending no-audio timer, with 0 meaning none; it is reset to 0 whenever the timer
     * is killed so a stale id is never killed twice.
     */
    public long timerId = 0;

    /**
     * Pcm支持的打标类型
     */
    public enum AsrppType {
        /**
         * 性别
         */
        GENDER,
        /**
         * 年龄
         */
        AGE,

        /**
         * 情绪
         */
        EMOTION
    }

    /**
     * 开启录音时的参数设置
     */
    public static class ListeningParams {
        public boolean vadEnable = true; // 是否开启本地vad，默认开启
        public int noSpeechTimeOut = 8000; // 静音超时的时间，单位毫秒，默认为8000ms
        public boolean volumeEnable = true; // 是否上报音量，默认开启
        public boolean enableNumberConvert = false; // 是否开启自动的数字转换，默认为false
        public boolean enablePunctuation = true; //	是否开启标点符号功能,默认为true
        /**
         * Passed through unchanged under the "resource" key; it stays null unless setResource is
         * called.
         */
        public String resource;

        public void setVadEnable(boolean vadEnable) {
            this.vadEnable = vadEnable;
        }

        public void setNoSpeechTimeOut(int noSpeechTimeOut) {
            this.noSpeechTimeOut = noSpeechTimeOut;
        }

        public void setVolumeEnable(boolean volumeEnable) {
            this.volumeEnable = volumeEnable;
        }

        public void setEnableNumberConvert(boolean enableNumberConvert) {
            this.enableNumberConvert = enableNumberConvert;
        }

        public void setEnablePunctuation(boolean enablePunctuation) {
            this.enablePunctuation = enablePunctuation;
        }

        public void setResource(String resour) {
            this.resource = resour;
        }

        /**
         * Builds the asr control payload; the keys differ from the field names (vadEnable becomes
         * "enableVad", volumeEnable becomes "enableVolume"), and startListening adds "ctrl"
         * afterwards.
         */
        private JSONObject getJsonObject() {
            return JsonBuilder.create()
                    .put("enableVad", vadEnable)
                    .put("noSpeechTimeOut", noSpeechTimeOut)
                    .put("enableVolume", volumeEnable)
                    .put("enablePunctuation", enablePunctuation)
                    .put("enableNumberConvert", enableNumberConvert)
                    .put("resource", resource)
                    .build();
        }
    }

    /**
     * Chainable holder for AsrPlus settings: each setter returns this, getAsrPlusObj serializes
     * the fields, and setAsrPlus stores the result.
     */
    public static class AsrPlusRequestBean {

        public boolean enableAsrPlus;
        public boolean enableVprPassThrough;
        public String groupId;
        public String organization;
        public JSONArray users;

        public AsrPlusRequestBean setEnableAsrPlus(boolean enableAsrPlus) {
            this.enableAsrPlus = enableAsrPlus;
            return this;
        }

        public AsrPlusRequestBean setEnableVprPassThrough(boolean enableVprPassThrough) {
            this.enableVprPassThrough = enableVprPassThrough;
            return this;
        }

        public AsrPlusRequestBean setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public AsrPlusRequestBean setOrganization(String organization) {
            this.organization = organization;
            return this;
        }

        /**
         * Creates the array on first use, so users stays null until a user id is added; duplicates
         * are kept in insertion order.
         */
        public AsrPlusRequestBean addUserId(String userId) {
            if (users == null) {
                users = new JSONArray();
            }
            users.put(userId);
            return this;
        }

        /**
         * Serializes all five fields; users is whatever array addUserId built, or null if none was
         * added.
         */
        public JSONObject getAsrPlusObj() {
            return JsonBuilder.create()
                    .put("enableAsrPlus", enableAsrPlus)
                    .put("enableVprPassThrough", enableVprPassThrough)
                    .put("groupId", groupId)
                    .put("organization", organization)
                    .put("users", users)
                    .build();
        }

    }

    /**
     * 开启录音供用户说话。
     *
     * @param params   开启录音的环境，是否开启vad,是否上报音量等，详见{@link ListeningParams}
     * @param callback 识别中以及结束时的回调。
     */
    public void startListening(final ListeningParams params,
                               final Callback callback) throws DDSNotInitCompleteException {
        // Throws before any state changes if DDS has not finished initializing.
        ensureInitialized();

        // Stops any dialog running on the agent before this recognition session begins.
        DDS.getInstance().getAgent().stopDialog();

        // The callback and the flag must be set before subscribeEvents, which subscribes only
        // while listening is true; if the node has not joined yet, onJoin subscribes later because
        // the flag is already set.
        this.callback = callback;
        listening = true;
        subscribeEvents();

        BusClient busClient = StringUtils2.getBusClient();
        if (null != busClient) {

            // Starts the recorder in "asr" mode before the recognition start command is published.
            RecorderEvents.publishRecorderCtrl(busClient, "start", "asr", false);

            JSONObject jsonParams;
            // A null params falls back to a fresh ListeningParams, so the defaults from that class
            // apply.
            if (params != null) {
                jsonParams = params.getJsonObject();
            } else {
                ListeningParams p = new ListeningParams();
                jsonParams = p.getJsonObject();
            }
            try {
                // The "ctrl":"start" key marks this payload as a start command; a JSONException is
                // only printed and the payload is still published.
                jsonParams.put("ctrl", "start");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DmsTopicUtil.publishAsrCtrl(busClient, jsonParams);
        } else {
            BusLogger.logFailure(TAG, "startListening failed due to null busclient");
        }
    }

    /**
     * 以默认参数开启录音供用户说话。
     *
     * @param callback 识别中以及结束时的回调。
     */
    public void startListening(Callback callback) throws DDSNotInitCompleteException {
        // Same as passing null params: a new ListeningParams carries every default.
        startListening(new ListeningParams(), callback);
    }

    /**
     * 停止监听并获取最终识别结果
     */
    public void stopListening() throws DDSNotInitCompleteException {
        // Does not clear the callback or unsubscribe; the final "asr.speech.result" still arrives
        // afterwards, and notifyFinalResult ends the session.
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        if (null != busClient) {
            RecorderEvents.publishRecorderCtrl(busClient, "stop", "asr", false);
            DmsTopicUtil.publishAsrCtrl(busClient,
                    JsonBuilder.create()
                            .put("ctrl", "stop")
                            .build()
            );
        } else {
            BusLogger.logFailure(TAG, "stopListening failed due to null busclient");
        }
    }

    /**
     * 取消识别
     */
    public void cancel() throws DDSNotInitCompleteException {
        ensureInitialized();

        // Clearing the callback first means any message that arrives during the rest of cancel is
        // ignored; unsubscribeEvents then drops the topics and resets listening.
        callback = null;
        unsubscribeEvents();
        // The pending no-audio timer is killed through the node's own bus client, so a timer
        // scheduled earlier cannot later report an error for a cancelled session.
        if (0 != timerId && node.getBusClient() != null) {
            node.getBusClient().killTimer(timerId);
            timerId = 0;
        }
        BusClient busClient = StringUtils2.getBusClient();
        if (null != busClient) {
            RecorderEvents.publishRecorderCtrl(busClient, "stop", "asr", false);
            // Sends "cancel" rather than the "stop" used by stopListening, after stopping the
            // recorder the same way.
            DmsTopicUtil.publishAsrCtrl(busClient,
                    JsonBuilder.create()
                            .put("ctrl", "cancel")
                            .build()
            );
        } else {
            BusLogger.logFailure(TAG, "cancel failed due to null busclient");
        }
    }

    /**
     * 开启标点符号功能
     */
    public void enablePunctuation() throws DDSNotInitCompleteException {
        // Delegates to setPunctuationEnabled, which performs the initialization check and
        // publishing.
        setPunctuationEnabled(true);
    }

    /**
     * 关闭标点符号功能
     */
    public void disablePunctuation() throws DDSNotInitCompleteException {
        setPunctuationEnabled(false);
    }

    /**
     * 开启本地端点检测功能
     */
    public boolean enableVad() throws DDSNotInitCompleteException {
        // Returns true only when the enable event was published, and false when no bus client is
        // available.
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        if (busClient != null) {
            VadEvents.publishVadEnable(busClient);
            return true;
        } else {
            BusLogger.logFailure(TAG, "setVadEnable failed due to null busclient");
            return false;
        }
    }

    /**
     * 关闭本地端点检测功能
     */
    public boolean disableVad() throws DDSNotInitCompleteException {
        // Mirrors enableVad with the disable event and the same true or false result.
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        if (busClient != null) {
            VadEvents.publishVadDisable(busClient);
            return true;
        } else {
            BusLogger.logFailure(TAG, "setVadDisable failed due to null busclient");
            return false;
        }
    }

    /**
     * 释放本地端点检测最长时间限制.
     */
    public void killVadTimeoutInFullDuplex() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        if (busClient != null) {
            // Passing true lifts the maximum-duration limit of local VAD;
            // startVadTimeoutInFullDuplex sends the same event with false.
            VadEvents.publishKillVadTimeout(busClient, true);
        } else {
            BusLogger.logFailure(TAG, "killVadTimeoutInFullDuplex failed due to null busclient");
        }
    }

    /**
     * 开启本地端点检测最长时间限制.
     */
    public void startVadTimeoutInFullDuplex() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        if (busClient != null) {
            // Sends the same event as killVadTimeoutInFullDuplex, but with false to restore the
            // limit.
            VadEvents.publishKillVadTimeout(busClient, false);
        } else {
            BusLogger.logFailure(TAG, "killVadTimeoutInFullDuplex failed due to null busclient");
        }
    }

    /**
     * 设置能量返回是否开启
     */
    public void enableVolume(boolean enable) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusLogger.debug(TAG, "setEnableVolume : " + enable);
        // Takes the bus client from the DDS agent, as the parameter setters below do, while the
        // recording and VAD controls use StringUtils2.getBusClient.
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            RecorderEvents.publishRecorderEnableVolume(busClient, enable);
        } else {
            BusLogger.logFailure(TAG, "setEnableVolume failed due to null busclient");
        }

    }

    /**
     * 设置识别参数enableAlignment
     */
    public void setEnableAlignment(boolean enable) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusLogger.debug(TAG, "setEnableAlignment : " + enable);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Sends a single-key object through publishDmsSetAsrParams; any exception while
            // building or publishing is only printed.
            JSONObject params = new JSONObject();
            try {
                params.put("enableAlignment", enable);
                DmsTopicUtil.publishDmsSetAsrParams(busClient, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BusLogger.logFailure(TAG, "setEnableAlignment failed due to null busclient");
        }

    }

    /**
     * 设置识别参数enableNluRec
     */
    public void setEnableNluRec(boolean enable) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusLogger.debug(TAG, "setEnableNluRec : " + enable);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Same single-key pattern as setEnableAlignment, carrying "enableNluRec".
            JSONObject params = new JSONObject();
            try {
                params.put("enableNluRec", enable);
                DmsTopicUtil.publishDmsSetAsrParams(busClient, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BusLogger.logFailure(TAG, "setEnableNluRec failed due to null busclient");
        }
    }

    /**
     * 指定热词
     *
     * @param array 热词List
     */
    public void setAbLmId(JSONArray array) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusLogger.debug(TAG, "setAbLmId : " + array);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // The array is placed as-is under "abLmId"; a failure is printed and not rethrown.
            JSONObject params = new JSONObject();
            try {
                params.put("abLmId", array);
                DmsTopicUtil.publishDmsSetAsrParams(busClient, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BusLogger.logFailure(TAG, "setAbLmId failed due to null busclient");
        }
    }

    /**
     * 设置AsrPlus识别参数
     *
     * @param request 请求参数
     */
    public void setAsrPlus(AsrPlusRequestBean request) throws DDSNotInitCompleteException {
        ensureInitialized();
        // A null request stores an empty string under the key; otherwise the JSON text from
        // getAsrPlusObj is stored locally rather than published on the bus.
        String asrPlusObj = "";
        if (request != null) {
            asrPlusObj = request.getAsrPlusObj().toString();
        }
        BusLogger.debug(TAG, "asrPlusObj : " + asrPlusObj);
        LocalKeysStore.getInstance().put("/local_keys/asr/AsrPlus", asrPlusObj);
    }

    /**
     * 指定topic
     *
     * @param array:topic列表
     */
    public void setCLmId(JSONArray array) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusLogger.debug(TAG, "setCLmId : " + array);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Same single-key pattern, carrying the array under "cLmId".
            JSONObject params = new JSONObject();
            try {
                params.put("cLmId", array);
                DmsTopicUtil.publishDmsSetAsrParams(busClient, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BusLogger.logFailure(TAG, "setCLmId failed due to null busclient");
        }
    }

    /**
     * 设置vad的停顿时间
     */
    public boolean setVadPauseTime(long value) throws DDSNotInitCompleteException {
        // Returns true only when the pause-time event was published.
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        if (busClient != null) {
            VadEvents.publishVadSetPauseTime(busClient, value);
            return true;
        } else {
            BusLogger.logFailure(TAG, "setVadPauseTime failed due to null busclient");
            return false;
        }
    }

    /**
     * 静音超时的时间，单位毫秒
     */
    public boolean setVadTimeout(long timeout) throws DDSNotInitCompleteException {
        // Returns false without publishing when no bus client is available.
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        if (busClient != null) {
            VadEvents.publishVadSetTimeout(busClient, timeout);
            return true;
        } else {
            BusLogger.logFailure(TAG, "setVadTimeout failed due to null busclient");
            return false;
        }
    }

    /**
     * 获取asr模型
     */
    public String getAsrModel() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusLogger.debug(TAG, "getAsrModel : ");
        // Stays empty when no bus client is available, so callers get "" rather than null.
        String asrModel = "";
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            asrModel = AsrModelQuery.getAsrModel(busClient);
        } else {
            BusLogger.logFailure(TAG, "updateAsrRes failed due to null busclient");
        }
        StringUtils2.logWithValue("asrModel is : ", asrModel, TAG);
        return asrModel;
    }

    /**
     * 获取vad算法版说明
     */
    public String getVadVersion() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        String vadVersion;
        if (busClient != null) {
            vadVersion = VadQuery.getVadVersion(busClient);
        } else {
            // An empty version is returned when no bus client is available.
            vadVersion = "";
            BusLogger.logFailure(TAG, "getVadVersion failed due to null busclient");
        }
        return vadVersion;
    }

    /**
     * 获取本地端点检测的dump信息
     */
    public String getVadDump() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        // Empty unless the query runs.
        String dumpData = "";
        if (busClient != null) {
            dumpData = VadQuery.getVadDump(busClient);
        } else {
            BusLogger.logFailure(TAG, "getVadDump failed due to null busclient");
        }
        return dumpData;
    }

    /**
     * 获取本地端点检测的静音超时时间
     */
    public long getVadTimeout() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        long timeout;
        if (busClient != null) {
            timeout = VadQuery.getVadTimeout(busClient);
        } else {
            // Fallback when no bus client is available; it equals the noSpeechTimeOut default in
            // ListeningParams.
            timeout = 8000;
            BusLogger.logFailure(TAG, "getVadTimeout failed due to null busclient");
        }
        return timeout;
    }

    /**
     * 获取vad的停顿时间
     */
    public long getVadPauseTime() throws DDSNotInitCompleteException {
        ensureInitialized();

        BusClient busClient = StringUtils2.getBusClient();
        long pauseTime;
        if (busClient != null) {
            pauseTime = VadQuery.getVadPauseTime(busClient);
        } else {
            // Fallback pause time in milliseconds when no bus client is available.
            pauseTime = 500;
            BusLogger.logFailure(TAG, "getVadPauseTime failed due to null busclient");
        }
        return pauseTime;
    }

    /**
     * 指定asr模型
     *
     * @param modelName:模型名称
     */
    public void updateAsrModel(String modelName) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusLogger.debug(TAG, "updateAsrModel : " + modelName);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Publishes the model name unchanged; the stored value can be read back with
            // getAsrModel.
            DmsTopicUtil.publishDmsAsrModel(busClient, modelName);
        } else {
            BusLogger.logFailure(TAG, "updateAsrRes failed due to null busclient");
        }
    }

    /**
     * 设置录音是否通道翻转
     *
     * @param value true: 翻转 false：原始
     */
    public void setReversedChannel(boolean value) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusLogger.debug(TAG, "setReversedChannel : " + value);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Uses the boolean slot of the recorder control, which the other recorder calls here
            // fill with false, to carry the requested orientation.
            RecorderEvents.publishRecorderCtrl(busClient, "reversedChannel", "Agent", value);
        } else {
            BusLogger.logFailure(TAG, "setReversedChannel failed due to null busclient");
        }
    }

    /**
     * 根据音频数据获取性别结果
     *
     * @param pcm:音频数据
     * @return String asrpp结果
     */
    @Deprecated
    public String getGenderWithPcm(byte[] pcm) throws DDSNotInitCompleteException {
        // Requests only the gender type from getAsrppWithPcm.
        return getAsrppWithPcm(pcm, AsrppType.GENDER);
    }

    /**
     * 根据音频数据获取asrpp结果
     *
     * @param pcm      音频数据
     * @param typeList asrpp类型
     * @return String asrpp结果
     */
    public String getAsrppWithPcm(byte[] pcm,
                                  AsrppType... typeList) throws DDSNotInitCompleteException {
        ensureInitialized();

        String asrpp = null;
        // pcm must not be null, because its length is read here; buffers shorter than 19200 bytes
        // return null before any query.
        if (pcm.length < 19200) {
            BusLogger.logFailure(TAG, "getAsrppWithPcm failed : pcm is too small");
            return null;
        }
        BusLogger.debug(TAG, "getAsrppWithPcm length = " + pcm.length);
        long begin = System.currentTimeMillis();
        BusClient client = StringUtils2.getBusClient();
        if (client != null) {
            // Each type adds a comma and its lowercase name, then replaceFirst strips the leading
            // comma: GENDER, AGE gives ",gender,age" and then "gender,age". No types give "",
            // which replaceFirst leaves unchanged.
            String asrppTypeList = "";
            if (null != typeList) {
                for (AsrppType t : typeList) {
                    asrppTypeList += "," + t.name().toLowerCase();
                }
            }
            asrppTypeList = asrppTypeList.replaceFirst(",", "");
            asrpp = AsrppQuery.getAsrpp(client, pcm, asrppTypeList);
        } else {
            BusLogger.logFailure(TAG, "getAsrppWithPcm failed due to null busclient");
        }
        // The elapsed time is logged even when no query ran, in which case the result is null.
        long end = System.currentTimeMillis();
        BusLogger.debug(TAG, "getAsrppWithPcm is : " + asrpp);
        BusLogger.debug(TAG, "getAsrppWithPcm time = " + (end - begin));
        return asrpp;
    }

    /**
     * Delivers at most one final result: the callback is cleared and events are unsubscribed right
     * after, so later results are ignored.
     */
    private void notifyFinalResult(String text) {
        if (callback != null) {
            callback.finalResults(text);
            callback = null;
            unsubscribeEvents();
        }
    }

    /**
     * Unlike the final result, partial results leave the callback in place for further updates.
     */
    private void notifyPartialResult(String text) {
        if (callback != null) {
            callback.partialResults(text);
        }
    }

    private void notifyRmsChanged(float db) {
        if (callback != null) {
            callback.rmsChanged(db);
        }
    }

    private void notifyBeginningOfSpeech() {
        if (callback != null) {
            callback.beginningOfSpeech();
        }
    }

    private void notifyEndOfSpeech() {
        if (callback != null) {
            callback.endOfSpeech();
        }
    }

    private void notifyError(String error) {
        // The field is read once into a local, so the null check and the error call use the same
        // reference.
        Callback cb = callback;
        if (cb != null) {
            cb.error(error);
            callback = null;
            // Cancel also stops the recorder, publishes the cancel command and kills the timer; if
            // DDS is not initialized, the exception is only printed.
            try {
                cancel();
            } catch (DDSNotInitCompleteException e) {
                AIJavaException.printException(e);
            }
        }
    }

    private void notifyBufferReceived(byte[] pcm) {
        if (callback != null) {
            callback.bufferReceived(pcm);
        }
    }

    /**
     * Called from startListening and from onJoin; whichever runs once the node has a bus client
     * and listening is true performs the subscription.
     */
    private void subscribeEvents() {
        if (node != null && node.getBusClient() != null && listening) {
            node.getBusClient().subscribe(events);
        }
    }

    /**
     * listening is reset only when an unsubscribe actually happened, so without a node or bus
     * client the flag stays true.
     */
    private void unsubscribeEvents() {
        if (node != null && node.getBusClient() != null && listening) {
            node.getBusClient().unsubscribe(events);
            listening = false;
        }
    }

    /**
     * Shared body of enablePunctuation and disablePunctuation; it publishes a punctuation update
     * over the agent's bus client.
     */
    private void setPunctuationEnabled(boolean isEnable) throws DDSNotInitCompleteException {
        ensureInitialized();

        BusLogger.debug(TAG, "setPunctuation enable = " + isEnable);
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            DmsTopicUtil.publishPunctuationUpdate(busClient, isEnable);
        } else {
            BusLogger.logFailure(TAG, "setPunctuation failed due to null busclient");
        }
    }

    /**
     * Double-checked locking creates the engine only on the first call; config is used only then,
     * and later calls return the existing instance unchanged.
     */
    public static ASREngine getInstance(String config) {
        if (instance == null) {
            synchronized (ASREngine.class) {
                if (instance == null) {
                    instance = new ASREngine(config);
                }
            }
        }
        return instance;
    }

    /**
     * Same lazy creation with an empty config.
     */
    public static ASREngine getInstance() {
        if (instance == null) {
            synchronized (ASREngine.class) {
                if (instance == null) {
                    instance = new ASREngine();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the current instance without creating one, so it may be null.
     */
    public static ASREngine getInstanceSnapshot() {
        return instance;
    }

    /**
     * 该接口用于释放ASREngine模块的资源
     */
    public void release() {
        // Acts on the static instance rather than on this object: it stops that node and clears
        // the reference, so the next getInstance builds a new engine and node.
        if (null != instance) {
            if (null != instance.node) {
                instance.node.stop();
            }
            instance = null;
        }
    }

    public ASREngine() {
        this("");
    }

    public ASREngine(String config) {

        // Anonymous node whose callbacks route bus traffic into the notify methods of this engine.
        node = new BaseNode() {
            @Override
            public String getName() {
                return TAG;
            }

            @Override
            public void onJoin() {
                // Subscribes on joining, which covers a startListening call made before the node
                // had a bus client.
                subscribeEvents();
                super.onJoin();
            }

            @Override
            public BusClient.RPCResult onCall(String name, byte[]... args) throws Exception {
                // No remote calls are served; every call gets a null result.
                return null;
            }

            @Override
            public void onMessage(final String topic, Object... args) throws Exception {
                if ("asr.speech.text".equals(topic)) {
                    // Any recognition output means audio is flowing, so the pending no-audio timer
                    // is killed before the text is forwarded.
                    if (0 != timerId) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    notifyPartialResult(args[0].toString());
                } else if ("asr.speech.result".equals(topic)) {
                    if (0 != timerId) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    // The payload is parsed as JSON; a malformed string throws out of onMessage. A
                    // non-empty "text" forwards the whole JSON string, while {"text":""} reports
                    // ERROR_NO_RESULT.
                    JSONObject result = new JSONObject(args[0].toString());
                    if (!TextUtils.isEmpty(result.optString("text"))) {
                        notifyFinalResult(result.toString());
                    } else {
                        notifyError(ERROR_NO_RESULT);
                    }
                } else if ("asr.volume".equals(topic)) {
                    // The payload is cast to JSONObject; optInt returns 0 when "volume" is
                    // missing, so {"volume":42} becomes 42.0f.
                    JSONObject result = (JSONObject) args[0];
                    notifyRmsChanged((float) result.optInt("volume"));
                } else if ("sys.vad.begin".equals(topic)) {
                    notifyBeginningOfSpeech();
                } else if ("sys.vad.end".equals(topic)) {
                    notifyEndOfSpeech();
                } else if ("recorder.stream.data".equals(topic)) {
                    byte input[] = (byte[]) args[0];
                    // Each empty chunk restarts a fresh TIMEOUT_ASR countdown by killing the old
                    // timer first; a non-empty chunk is forwarded without touching a pending
                    // timer.
                    if (input.length == 0) {
                        // 没有音频输入时，超时后上报错误
                        if (0 != timerId) {
                            bc.killTimer(timerId);
                            timerId = 0;
                        }
                        timerId = bc.setTimer(new Runnable() {
                            @Override
                            public void run() {
                                // Runs when the timer expires: it reports the error, and
                                // notifyError then cancels the whole session.
                                notifyError(ERROR_NO_AUDIO_INPUT);
                            }
                        }, TIMEOUT_ASR);
                    } else {
                        notifyBufferReceived(input);
                    }
                } else if ("local_vad.timeout".equals(topic)) {
                    // The pending timer is killed first so it cannot fire a second error after
                    // this one.
                    if (0 != timerId) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    notifyError(ERROR_LOCAL_VAD_TIMEOUT);
                } else if ("sys.dialog.error".equals(topic)) {
                    // The dialog error payload is logged before the generic ERROR_DIALOG code is
                    // reported.
                    BusLogger.logFailure(TAG, args[0].toString());
                    if (0 != timerId) {
                        bc.killTimer(timerId);
                        timerId = 0;
                    }
                    notifyError(ERROR_DIALOG);
                }
            }

            @Override
            public void onExit() {
                // Leaving the bus drops the subscriptions and resets listening.
                unsubscribeEvents();
            }
        };
        this.config = config;
        node.start();
    }

    /**
     * Checked exception thrown by each guarded public method before it touches the bus or any
     * state.
     */
    private void ensureInitialized() throws DDSNotInitCompleteException {
        // 2: 初始化完成
        if (DDS.getInstance().getInitStatus() != 2) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * ASREngine自定义的回调函数
     */
    public interface Callback {

        /**
         * 返回错误的回调
         */
        void error(String error);

        /**
         * 返回音频数据流
         */
        void bufferReceived(byte[] buffers);

        /**
         * 音量变化的回调
         */
        void rmsChanged(float db);

        /**
         * 检测到语音起始端运行的函数
         */
        void beginningOfSpeech();

        /**
         * 检测到语音结束端运行的函数
         */
        void endOfSpeech();

        /**
         * 部分识别结果的回调
         */
        void partialResults(String partialResults);

        /**
         * @param finalResult {
         *                    "recordId": "xxxx",
         *                    "nbest":[{"score":-3980, "pinyin":"", "confidence":0.671, "text":"今天天气怎么样"}],
         *                    "text":"xxx"
         *                    }
         */
        void finalResults(String finalResult);

    }
}
