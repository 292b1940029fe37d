/*
 * Defines the abstract contract a speech engine implements, plus the static factory VioAI uses to
 * get one. The factory records quavador as the platform and then returns VioDui.getVioDui()
 * whatever platform was chosen, so a choice of xunfei or baidu still gets that engine. VioAI calls
 * getInstance once and caches the result. Each abstract method here is then the target of the
 * VioAI method with the same name. Log level is the exception: VioAI sends it to AILog instead of
 * through this class.
 */
package cn.com.mimemex.ailib.api;

import android.content.Context;

import cn.com.mimemex.ailib.viodui.VioDui;

import java.util.List;

@SuppressWarnings("AlibabaClassMustHaveAuthor")
public abstract class VioAIEngine {
    /**
     * Records quavador as the platform first. This has an effect only if no platform was set,
     * since setPlatform ignores later calls.
     */
    public static VioAIEngine getInstance() {
        VioAI.setPlatform("quavador");
        // Nothing is cached here, so each call runs setPlatform again and fetches from VioDui
        // again. VioAI keeps the result, so it normally runs once.
        return VioDui.getVioDui();
    }

    /**
     * Accepts any VioAIListener, including a VioAIListenerExt, since that interface extends it.
     */
    public abstract void init(Context application, VioAIListener mimemexDUIListener);
    public abstract void unInit();
    public abstract void addConfig(String keyValue, String assignValue);
    public abstract void addConfig(String assignKey, int assignValue);
    public abstract String getConfig(String configKey);
    public abstract void initWakeupEngine();
    public abstract void initAsrEngine();
    public abstract void initTTSEngine();
    public abstract void speak(String text);
    public abstract void speak(String text, int byDialog);
    public abstract void stopSpeak();
    public abstract void startDialog();
    public abstract void pauseDialog();
    public abstract void resumeDialog();
    public abstract void stopDialog();
    public abstract void wakeupByHand(String text);
    public abstract void enableWakeup();
    public abstract void disableWakeup();
    public abstract void startListening();
    public abstract void stopListening();
    public abstract void release();
    public abstract void releaseAsync();
    /**
     * When VioAI.sendText is called with text alone, implementations receive an empty array, not
     * null.
     */
    public abstract void sendText(String text, String...params);
    public abstract void understandText(String text);
    public abstract void triggerIntent(String param1,String param2,String param3);
    public abstract void triggerIntent(String param1,String param2,String param3,String params);
    public abstract void  doAuth();
    public abstract boolean  isAuthSuccess();
    public abstract void updateDeviceInfo(String list);
    public abstract void uploadLocation(String location);

    /**
     * VioAI passes its inVocab, ouVocab and keyword arguments into Word, pinyin and threshold, in
     * that order.
     */
    public abstract void addMainWakeupWord(String Word, String pinyin, String threshold);
    /**
     * In this overload VioAI's format lands in Word, and each later argument moves one slot to the
     * right.
     */
    public abstract void addMainWakeupWord(String Word, String pinyin, String threshold, String fillerThreshold);
    public abstract void removeMainWakeupWord(String word);
    public abstract void addMinorWakeupWord(String Word, String pinyin, String threshold);
    public abstract void addMinorWakeupWord(String Word, String pinyin, String threshold, String fillerThreshold);
    /**
     * VioAI passes vocab, ouVocab, tips and bnf into these four slots, in that order.
     */
    public abstract void addCommandWakeupWord(String Word, String pinyin, String threshold, String fillerThreshold);


    public abstract void updateVocab(String vocabName, String[] vocab);
    public abstract void updateVocabs(List<String> vocabNames, List<List<String>> vocabs);
    public abstract void deleteVocab(String vocabName, String[] vocab);
    public abstract void deleteVocabs(List<String> vocabNames, List<List<String>> vocabs);

    @Deprecated
    public abstract void updateAccessToken(String accessToken);
    @Deprecated
    public abstract void updateAuthCode(String mode, String token, String uid, String scope);
    @Deprecated
    public abstract void updateAuthCode(String mode, String token, String uid, String scope,String bindUri);

    public abstract void setSpeechVolume(int volume);

    public abstract void keyPress();
    public abstract void keyRelease();
    //供外部录音分析音频使用
    public abstract void sendExternalAudio(byte[] rawData);
    public abstract void changeAudioMode(String mode);


    public abstract void setOneShot(boolean enabled);
    /**
     * Kept apart from log level, which VioAI sets on AILog without going through this class.
     */
    public abstract void setDebugMode(int debugMode);

    public abstract void setNluMode(String nluMode);
    public abstract String getDeviceName();
    public abstract void setDid(String did);
    public abstract void setmDid(String mDid);
    public abstract void setUid(String uid);

    public abstract void setVid(String vid);

    public abstract void setDevice_type(String device_type);

    public abstract void setModel(String model);

    public abstract void setMac(String mac);

    public abstract void setLocalIp(String loaclIp);

    public abstract void setInternetip(String internetip);

    public abstract void setApp_ver(String app_ver);

    public abstract void setScreen(String screen);

    public abstract void setPl(String pl);
}
