/*
 * Exposes the speech features as static methods. Every public method except setPlatform,
 * getPlatform, getInstance and setLogLevel forwards its arguments unchanged to a single engine
 * that is created on first use. The platform choice is held in a static field that only the first
 * setPlatform call can fill. Creating the engine makes that call itself with quavador, so
 * whichever happens first decides the platform. To get another platform, call setPlatform before
 * any forwarding method. Nothing here clears the engine or the platform, so unInit and release
 * leave later calls going to the same object.
 */
package cn.com.mimemex.ailib.api;

import android.content.Context;

import cn.com.mimemex.ailib.util.AILog;

import java.util.List;

public class   VioAI {

    /**
     * Cached engine. It is volatile so that a thread reading it outside the lock in getInstance
     * sees a fully built object, which the double-checked lock depends on.
     */
    private static volatile VioAIEngine instance;
    /**
     * Null until setPlatform runs, either called directly or from VioAIEngine.getInstance. Once
     * non-null it is never changed or reset.
     */
    private static AIPlatform platType;
    //只在首次调用时设置平台；baidu 与未知值最终都使用 quavador
    @SuppressWarnings("unused")
    public static void setPlatform(String type) {
        // Later calls are ignored, so a platform has to be chosen before the first engine call.
        // After that call it is already QUAVADORDui.
        if(platType == null){
            // A switch on a String calls hashCode on it, so a null type throws
            // NullPointerException here, but only while no platform is set. Matching is exact and
            // case-sensitive: for example "Xunfei" goes to the default branch.
            switch (type) {
                case "quavador":
                    platType = AIPlatform.QUAVADORDui;
                    break;
                case "xunfei":
                    platType = AIPlatform.XFAI;
                    break;
                case "baidu":
                    platType = AIPlatform.BAIDU;
                default:
                    platType = AIPlatform.QUAVADORDui;
            }
        }
    }

    /**
     * Returns null until a platform has been set. After VioAI.getInstance or any forwarding method
     * has run, it is non-null.
     */
    @SuppressWarnings("unused")
    public static AIPlatform getPlatform(){
        return platType;
    }

    // lazy double check
    @SuppressWarnings("unused")
    public static VioAIEngine getInstance() {
        // Fast path: once the engine exists, no lock is taken.
        if (instance == null) {
            // Locks on the VioAIEngine class object. The second null check inside stops two
            // threads that both saw null from each creating an engine.
            synchronized (VioAIEngine.class) {
                if (instance == null) {
                    // Creating the engine also sets the platform, so this is where an unset
                    // platform becomes QUAVADORDui.
                    instance = VioAIEngine.getInstance();
                }
            }
        }
        // After the first creation, every caller receives the same cached reference.
        return instance;
    }


    /**
     * As with every forwarding method, if this is the first call it fixes the platform to quavador
     * when none was set. The listener is passed to the engine as is.
     */
    @SuppressWarnings("unused")
    public static void init(Context application, VioAIListener mimemexAIListener) {
        VioAI.getInstance().init(application, mimemexAIListener);
    }


    /**
     * Leaves the cached engine in place, so a later init goes to the same object.
     */
    @SuppressWarnings("unused")
    public static void unInit() {
        VioAI.getInstance().unInit();
    }

    @SuppressWarnings("unused")
    public static  void addConfig(String key, String value){
        VioAI.getInstance().addConfig( key,  value);
    }

    @SuppressWarnings("unused")
    public static void addConfig(String key, int value)
    {
        // The int overload reaches a separate engine method; the value is not turned into a String
        // here.
        VioAI.getInstance().addConfig( key,  value);
    }

    @SuppressWarnings("unused")
    public static String getConfig(String key){
        return  VioAI.getInstance().getConfig( key);
    }

    @SuppressWarnings("unused")
    public static void initWakeupEngine(){
        VioAI.getInstance().initWakeupEngine();
    }

    @SuppressWarnings("unused")
    public static void initAsrEngine(){
        VioAI.getInstance().initAsrEngine();
    }

    @SuppressWarnings("unused")
    public static void initTTSEngine(){
        VioAI.getInstance().initTTSEngine();
    }

    @SuppressWarnings("unused")
    public static void speak(String text){
        VioAI.getInstance().speak( text);
    }

    @SuppressWarnings("unused")
    public static void speak(String text, int byDialog){
        // byDialog is passed through as an int with no range check here.
        VioAI.getInstance().speak(text, byDialog);
    }

    @SuppressWarnings("unused")
    public static void stopSpeak(){
        VioAI.getInstance().stopSpeak();
    }

    @SuppressWarnings("unused")
    public static void startDialog(){
        VioAI.getInstance().startDialog();
    }

    @SuppressWarnings("unused")
    public static void pauseDialog(){
        VioAI.getInstance().pauseDialog();
    }

    @SuppressWarnings("unused")
    public static void resumeDialog(){
        VioAI.getInstance().resumeDialog();
    }

    @SuppressWarnings("unused")
    public static void stopDialog(){
        VioAI.getInstance().stopDialog();
    }

    @SuppressWarnings("unused")
    public static void wakeupByHand(String word){
        VioAI.getInstance().wakeupByHand(word);
    }

    @SuppressWarnings("unused")
    public static void enableWakeup(){
        VioAI.getInstance().enableWakeup();
    }

    @SuppressWarnings("unused")
    public static void disableWakeup(){
        VioAI.getInstance().disableWakeup();
    }

    @SuppressWarnings("unused")
    public static void startListening(){
        VioAI.getInstance().startListening();
    }

    @SuppressWarnings("unused")
    public static void stopListening(){
        VioAI.getInstance().stopListening();
    }

    @SuppressWarnings("unused")
    public static void release(){
        // Neither release nor releaseAsync resets instance or platType, so the next call after
        // either one still goes to the same engine.
        VioAI.getInstance().release();
    }

    @SuppressWarnings("unused")
    public static void releaseAsync(){
        VioAI.getInstance().releaseAsync();
    }

    @SuppressWarnings("unused")
    public static void sendText(String text, String...params){
        // Called with text alone, params is an empty array, not null. Only an explicit null array
        // argument passes null.
        VioAI.getInstance().sendText(text, params);
    }

    @SuppressWarnings("unused")
    public static void understandText(String text){
        VioAI.getInstance().understandText(text);
    }

    @SuppressWarnings("unused")
    public static void triggerIntent(String intentId, String slotKeyId, String valueTaskId){
        // The three-argument form reaches its own engine overload; it is not turned into the
        // four-argument call with a default payload.
        VioAI.getInstance().triggerIntent(intentId, slotKeyId, valueTaskId);
    }

    @SuppressWarnings("unused")
    public static void triggerIntent(String intentId, String slotKeyId, String valueTaskId, String payload){
        VioAI.getInstance().triggerIntent(intentId, slotKeyId, valueTaskId, payload);
    }
    //// 授权 start

    @SuppressWarnings("unused")
    public static void doAuth(){
        VioAI.getInstance().doAuth();
    }

    @SuppressWarnings("unused")
    public static boolean isAuthSuccess(){
        return  VioAI.getInstance().isAuthSuccess();
    }

    @SuppressWarnings("unused")
    public static void updateDeviceInfo(String deviceName){
        VioAI.getInstance().updateDeviceInfo(deviceName);
    }

    @SuppressWarnings("unused")
    public static void uploadLocation(String localInfo){
        VioAI.getInstance().uploadLocation(localInfo);
    }

    //授权 end

    ////唤醒词 start
    @SuppressWarnings("unused")
    public static void addMainWakeupWord(String inVocab, String ouVocab, String keyword){
        // Arguments keep their positions, but the engine declares these slots under other
        // parameter names, so match them by position when implementing it.
        VioAI.getInstance().addMainWakeupWord(inVocab, ouVocab, keyword);
    }
    @SuppressWarnings("unused")
    public static void addMainWakeupWord(String format,String inVocab, String ouVocab, String keyword){
        VioAI.getInstance().addMainWakeupWord( format, inVocab, ouVocab,  keyword);
    }

    @SuppressWarnings("unused")
    public static void removeMainWakeupWord(String keyword){
        VioAI.getInstance().removeMainWakeupWord(keyword);
    }

    @SuppressWarnings("unused")
    public static void addMinorWakeupWord(String inVocab, String ouVocab, String tips){
        VioAI.getInstance().addMinorWakeupWord(inVocab, ouVocab, tips);
    }

    @SuppressWarnings("unused")
    public static void addMinorWakeupWord(String format,String inVocab, String ouVocab, String tips){
        VioAI.getInstance().addMinorWakeupWord( format, inVocab, ouVocab,  tips);
    }

    @SuppressWarnings("unused")
    public static void addCommandWakeupWord(String vocab, String ouVocab, String tips,String bnf){
        VioAI.getInstance().addCommandWakeupWord(vocab,ouVocab, tips, bnf);
    }

    ////唤醒词 end
    @SuppressWarnings("unused")
    public static void updateVocab(String vocabName, String[] vocab){
        VioAI.getInstance().updateVocab(vocabName, vocab);
    }
    @SuppressWarnings("unused")
    public static void updateVocabs(List<String> vocabNames, List<List<String>> vocabs){
        // Both lists go to the engine as the same references, with no size or pairing check here.
        VioAI.getInstance().updateVocabs(vocabNames, vocabs);
    }
    @SuppressWarnings("unused")
    public static void deleteVocab(String vocabName,String[] vocab){
        VioAI.getInstance().deleteVocab(vocabName, vocab);
    }
    @SuppressWarnings("unused")
    public static void deleteVocabs(List<String> vocabName, List<List<String>> vocabs){
        VioAI.getInstance().deleteVocabs(vocabName, vocabs);
    }

    @Deprecated
    @SuppressWarnings("unused")
    public static void updateAccessToken(String token){
        // Deprecated like its engine counterpart, but still forwarded, and it still creates the
        // engine on first use.
        VioAI.getInstance().updateAccessToken( token);
    }

    @Deprecated
    @SuppressWarnings("unused")
    public static void updateAuthCode(String authCode, String clientId, String clientSecret, String mode){
        VioAI.getInstance().updateAuthCode( authCode,  clientId,  clientSecret,  mode);
    }

    @Deprecated
    @SuppressWarnings("unused")
    public static void updateAuthCode(String authCode, String clientId, String clientSecret, String mode, String redirectUri){
        VioAI.getInstance().updateAuthCode( authCode,  clientId,  clientSecret,  mode, redirectUri);
    }

    @SuppressWarnings("unused")
    public static void setSpeechVolume(int volume){
        VioAI.getInstance().setSpeechVolume(volume);
    }
    @SuppressWarnings("unused")
    public static void keyPress(){
        VioAI.getInstance().keyPress();
    }
    @SuppressWarnings("unused")
    public static void keyRelease(){
        VioAI.getInstance().keyRelease();
    }
    //供外部录音分析音频使用
    @SuppressWarnings("unused")
    public static void sendExternalAudio(byte[] rawData){
        // The caller's array reference is handed straight on; this method makes no copy.
        VioAI.getInstance().sendExternalAudio(rawData);
    }

    @SuppressWarnings("unused")
    public static void changeAudioMode(String mode){
        VioAI.getInstance().changeAudioMode(mode);
    }


    @SuppressWarnings("unused")
    public static void setOneShot(boolean enabled){
        VioAI.getInstance().setOneShot(enabled);
    }


    @SuppressWarnings("unused")
    public static void setDebugMode(int debugMode){
        VioAI.getInstance().setDebugMode(debugMode);
    }

    @SuppressWarnings("unused")
    public static void setLogLevel(int logLevel){
        // Goes to AILog directly instead of the engine. It can therefore run before setPlatform
        // without creating the engine or fixing the platform.
        AILog.setLogLevel( logLevel);
    }

    @SuppressWarnings("unused")
    public static void setNluMode(String nluMode){
        VioAI.getInstance().setNluMode(nluMode);
    }

    @SuppressWarnings("unused")
    public static String getDeviceName(){
        // Returns whatever the engine reports; calling it also creates the engine if needed.
        return VioAI.getInstance().getDeviceName();
    }


    @SuppressWarnings("unused")
    public static void setDid(String did){
        VioAI.getInstance().setDid(did);
    }

    @SuppressWarnings("unused")
    public static void setmDid(String mDid){
        // A separate setter from setDid; the two values go to different engine methods.
        VioAI.getInstance().setmDid(mDid);
    }

    @SuppressWarnings("unused")
    public static void setUid(String uid){
        VioAI.getInstance().setUid(uid);
    }

    @SuppressWarnings("unused")
    public static void setVid(String vid){
        VioAI.getInstance().setVid(vid);
    }

    @SuppressWarnings("unused")
    public static void setDevice_type(String device_type){
        VioAI.getInstance().setDevice_type(device_type);
    }

    @SuppressWarnings("unused")
    public static void setModel(String model){
        VioAI.getInstance().setModel(model);
    }

    @SuppressWarnings("unused")
    public static void setMac(String mac){
        VioAI.getInstance().setMac(mac);
    }

    @SuppressWarnings("unused")
    public static void setLocalIp(String loaclIp){
        VioAI.getInstance().setLocalIp(loaclIp);
    }

    @SuppressWarnings("unused")
    public static void setInternetip(String internetip){
        VioAI.getInstance().setInternetip(internetip);
    }
    @SuppressWarnings("unused")
    public static void setApp_ver(String app_ver){
        VioAI.getInstance().setApp_ver(app_ver);
    }

    @SuppressWarnings("unused")
    public static void setScreen(String screen){
        VioAI.getInstance().setScreen(screen);
    }

    @SuppressWarnings("unused")
    public static void setPl(String pl){
        VioAI.getInstance().setPl(pl);
    }
}
