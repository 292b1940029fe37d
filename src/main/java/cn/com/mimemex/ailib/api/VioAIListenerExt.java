/*
 * Adds callbacks for voice activity, avatar state and raw audio buffers to VioAIListener.
 */
package cn.com.mimemex.ailib.api;

//扩展接口
public interface VioAIListenerExt extends VioAIListener {
    void onVadBegin();
    void onVadEnd();
    void onVadTimeout();

    void onAvatarStandby();
    void onAvatarListening(String cards);
    void onAvatarUnderstanding();
    void onAvatarSpeaking();
    void onAvatarSilence();

    void onReceiveBuffer(byte[] buffer);
}
