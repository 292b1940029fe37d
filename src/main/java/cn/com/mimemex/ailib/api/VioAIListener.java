/*
 * Declares the callbacks an engine reports through. They cover init results for the wakeup,
 * recognition and synthesis engines, wakeups, synthesis, recognition and understanding results,
 * authorization outcome, dialog and listening state, and errors. The engine receives an
 * implementation through VioAIEngine.init.
 */
package cn.com.mimemex.ailib.api;

import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

/**
 * 唤醒引擎，语音识别引擎，语音合成引擎等的回调接口
 */
@SuppressWarnings("AlibabaClassMustHaveAuthor")
public interface VioAIListener {
    //唤醒引擎初始化完成
    void onInitWakeupEngine(int initResult);

    //语音识别引擎初始化完成
    void onInitAsrEngine(int initResult);

    //语音合成引擎初始化完成
    void onInitTTSEngine(int initResult);

    //有唤醒词返回
    void onWakeUp(String uuid);

    //具有DOA信息的唤醒词返回
    void onWakeUpDoa(String briefInfo);

    //语音合成收到音频流数据
    void onTTSReceived(byte[] ttsData);

    //语音合成结束
    void onTTSEnd(String text, int by_dialog);

    //语音合成开始
    void onTTSBegining(String text);

    //语音合成出错
    @SuppressWarnings("unused")
    void onTTSError(String uuid);

    //语音识别结果返回
    void onAsrResult(int isLast, String misrp, String uuid);

    //语音识别+语义理解结果返回
    void onNluSuccess(String result);
    /**
     * Second overload that carries the input text together with the result; implementers must
     * supply both overloads.
     */
    void onNluSuccess(String text,String result);

    //语音识别+语义理解失败
    void onNluError(String uuid);

    //AISpeech事件回调
    void onEventState(int state);

    //AISpeech事件回调
    void onEventError(int error,String uuid);

    //所有引擎初始化完毕
    void onAIInitComplete(boolean finished);

    //所有引擎初始化错误
    void onAIInitError(int errorCode,String errorInfo);

    // 授权失败
    void onAuthFailed(String errId, String error);

    // 授权成功
    void onAuthSuccess();

    void onAsrSpeechOut( String reply);


    void onEndDialog(String reply);
    void onStartDialog(String uuid);
    void onPreSendText(String text, String uuid);
    void onListenError();

    void onStartListening();
    void onStopListening();

    /**
     * Each of these six takes the SDK's DDSNotInitCompleteException, so implementers compile
     * against the quavador dds library.
     */
    void onStartDialogError(DDSNotInitCompleteException e);
    void onStopDialogError(DDSNotInitCompleteException e);
    void onResumeDialogError(DDSNotInitCompleteException e);
    void onPauseDialogError(DDSNotInitCompleteException e);
    void onEnableWakeupError(DDSNotInitCompleteException e);
    void onDisableWakeupError(DDSNotInitCompleteException e);

}
