/*
 * Wraps the DDS agent's text-to-speech engine in a lazily created singleton. init attaches a
 * callback that passes each TTS begin, audio, end and error event to the VioDui AI listener. The
 * other methods hand speaking, stopping, volume, speaker and speed through to the engine. Each
 * speak call clears VioDui.isAskWeather and records a "tts_custom" entry (text plus current time)
 * in VioDui's dialog log and in the statistics util. While the static native-API flag is set,
 * speak(String, String) only records the text and does not send it to the engine. Engine calls
 * catch and print their exceptions, so calls made before DDS is ready are dropped and the getters
 * fall back to "", 0.0f or 0.
 */
package cn.com.mimemex.ailib.viodui.spi;

import android.text.TextUtils;

import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.util.VioDuiStatisticsUtil;
import cn.com.mimemex.ailib.viodui.VioDui;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.tts.TTSEngine;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTS 语音合成
 */
public class VioDuiTTSEngine {

    private static final String TAG = VioDuiTTSEngine.class.getSimpleName();

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built object.
     */
    private static volatile VioDuiTTSEngine instance;

    private boolean isCompounding = false;

    private VioDuiTTSEngine() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check inside the
     * lock stops two racing threads from each building one.
     */
    public static VioDuiTTSEngine getInstance() {
        if (instance == null) {
            synchronized(VioDuiTTSEngine.class) {
                if (instance == null) {
                    instance = new VioDuiTTSEngine();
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

    private final VioDui dui;

    {
        // Set once when the singleton is built. The callback and doInit call getAIListener() on
        // each use, so a listener attached after init still gets events.
        dui = VioDui.getVioDui();
    }

    public void doInit() {
        AILog.d(TAG, "uninit");
        try {
            // setSpeechVolume catches its own not-initialised exception, so the listener is still
            // attached when DDS is not ready. onInitTTSEngine(0) is reported only if this try
            // block succeeded.
            setSpeechVolume(50);
            DDS.getInstance().getAgent().getTTSEngine().setListener(callback);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if(dui.getAIListener()!=null){
            dui.getAIListener().onInitTTSEngine(0);
        }
    }


    /**
     * Only asks the engine to stop, with an empty dialog id. The TTS callback stays attached.
     */
    public void doUnInit() {
        AILog.d(TAG, "init");
        shutup("");
    }


    /**
     * 获取是否正在合成语音.
     *
     * @return 是否正在合成语音.
     */
    public boolean isCompounding() {
        return isCompounding;
    }

    /**
     * 停止合成并播放语音
     *
     * @param dialogId 请求的对话id.
     */
    public void shutup(String dialogId) {
        try {
            DDS.getInstance().getAgent().getTTSEngine().shutup(dialogId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置语音合成音量.
     *
     * @param volume 语音合成音量.
     */
    public void setSpeechVolume(int volume) {
        try {
            DDS.getInstance().getAgent().getTTSEngine().setVolume(volume);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Static, so all callers share it. It is written only by speak in native-API mode and cleared
     * by resetTTsText.
     */
    private static String tts_sent = "";

    /**
     * 语音合成.
     *
     * @param tts_sent 要合成的文字.
     * @param speakerName 发音人, 为空时使用默认发音人.
     */
    public void speak(String tts_sent,String speakerName) {
        // Cleared before any branch, so the flag is reset even when the engine call below fails.
        VioDui.isAskWeather = false;
        try {
            // In native-API mode the text is stored and logged, then the method returns before any
            // engine call.
            if(isNativeApiTTS){
                VioDuiTTSEngine.tts_sent = tts_sent;
                JSONObject object = new JSONObject();
                object.put("key", "tts_custom");
                object.put("data", tts_sent);
                object.put("time", System.currentTimeMillis());
                VioDui.addDialogs(object);
                VioDuiStatisticsUtil.getInstance().addDialogs("tts_custom",  tts_sent);
                return ;
            }
            // TextUtils.isEmpty is true for both null and "". Either one sends "" as the speaker
            // name in the else branch.
            if(!TextUtils.isEmpty(speakerName)){
                if(!isNativeApiTTS) {
                    DDS.getInstance().getAgent().getTTSEngine().speak(tts_sent, 0, speakerName, 0);
                }
                JSONObject object = new JSONObject();
                object.put("key", "tts_custom");
                object.put("data", tts_sent);
                object.put("time", System.currentTimeMillis());
                VioDui.addDialogs(object);
                VioDuiStatisticsUtil.getInstance().addDialogs("tts_custom",  tts_sent);
            }else{
                if(!isNativeApiTTS) {
                    DDS.getInstance().getAgent().getTTSEngine().speak(tts_sent, 0, "", 0);
                }
                JSONObject object = new JSONObject();
                object.put("key", "tts_custom");
                object.put("data", tts_sent);
                object.put("time", System.currentTimeMillis());
                VioDui.addDialogs(object);
                VioDuiStatisticsUtil.getInstance().addDialogs("tts_custom",  tts_sent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the two-argument overload, this one ignores the native-API flag and always sends to
     * the engine. Only the two named checked exceptions are caught, so other runtime exceptions
     * reach the caller.
     */
    public  void speak(String text, int queue) {
        VioDui.isAskWeather = false;
        try {
            DDS.getInstance().getAgent().getTTSEngine().speak(text,queue);
            JSONObject object = new JSONObject();
            object.put("key", "tts_custom");
            object.put("data", text);
            object.put("time", System.currentTimeMillis());
            VioDui.addDialogs(object);
            VioDuiStatisticsUtil.getInstance().addDialogs("tts_custom",  text);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
            } catch (JSONException e) {
            e.printStackTrace();
            }
        // Runs after the try, so the command-receive state is reset even when speaking failed with
        // one of the caught exceptions.
        VioDuiCommandSkillProcessor.getInstance().resetCommandReceiveState();
    }

    /**
     * 停止合成播放
     */
    public void stopSpeak() {
        try {
            DDS.getInstance().getAgent().getTTSEngine().shutup("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置发音人
     *
     * @param key 发音人
     */
    public void setSpeaker(String key) {
        try {
            DDS.getInstance().getAgent().getTTSEngine().setSpeaker(key);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets speed.
     *
     * @param reverseRate the reverse rate  语速
     */
    public void setSpeed(float reverseRate) {
        try {
            DDS.getInstance().getAgent().getTTSEngine().setSpeed(reverseRate);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前使用的发音人
     *
     * @return the speaker  发音人
     */
    public String getSpeaker() {
        // Starts as "" so a not-initialised engine yields "". The check below also turns a null
        // returned by the engine into "".
        String speaker = "";
        try {
            speaker = DDS.getInstance().getAgent().getTTSEngine().getSpeaker();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(speaker)) {
            return speaker;
        }
        return "";
    }

    /**
     * 获取当前语速
     *
     * @return the speed  语速
     */
    public float getSpeed() {
        // Returns 0.0f when the engine is not ready, which a caller cannot tell apart from a real
        // speed of zero.
        float speed = 0.0f;
        try {
            speed = DDS.getInstance().getAgent().getTTSEngine().getSpeed();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return speed;
    }

    public int getSpeechVolume(){
        int volume = 0;
        try {
            volume=DDS.getInstance().getAgent().getTTSEngine().getVolume();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return volume;
    }

    // tts回调
    private final TTSEngine.Callback callback = new TTSEngine.Callback() {
        @Override
        public void beginning(String utteranceId) {
            if (dui.getAIListener() != null) {
                dui.getAIListener().onTTSBegining(utteranceId);
            }
        }

        @Override
        public void received(byte[] audio) {
            if (dui.getAIListener() != null) {
                dui.getAIListener().onTTSReceived(audio);
            }
        }

        @Override
        public void end(String utteranceId, int requestTimes) {
            if (dui.getAIListener() != null) {
                dui.getAIListener().onTTSEnd(utteranceId, requestTimes);
            }
        }

        @Override
        public void error(String utteranceId) {
            if (dui.getAIListener() != null) {
                dui.getAIListener().onTTSError(utteranceId);
            }

        }
    };


    /**
     * Static and toggled only through setNativeApiTTsState. It decides whether speak(String,
     * String) reaches the engine at all.
     */
    private static boolean isNativeApiTTS = false;


    public static boolean getNativeApiTTSState(){
        return isNativeApiTTS;
    }

    public static void setNativeApiTTsState(boolean isStart){
        isNativeApiTTS = isStart;
    }

    public static void resetTTsText(){
        tts_sent = "";
    }


}
