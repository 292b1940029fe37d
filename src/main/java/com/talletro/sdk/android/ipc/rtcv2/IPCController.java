/*
 * Wraps native real-time call functions for logging, version lookup, video rendering, audio,
 * account registration, call setup and call statistics. Almost every method hands its arguments
 * straight to the native binding class and returns its integer code, where 0 means success in
 * every check made here. The audio start paths are the exception: each first stops the opposite
 * direction or configures intercom through IPCMsgController, then toggles a native flag, then
 * starts the stream, and each step runs only while the result so far is 0. Async variants share
 * one executor created in the static initializer, so queued work runs one task at a time, in
 * submission order.
 */
package com.talletro.sdk.android.ipc.rtcv2;

import com.mimemex.vlog.Vlog;
import com.talletro.sdk.android.ipc.rtcv2.utils.IPCGetFrameFunctionType;
import com.talletro.sdk.android.ipc.rtcv2.utils.IPCLog;
import com.talletro.webrtc.ViEAndroidGLES20;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static facade over TalletroIPCRTCNativeV2Lib. Each operation has a blocking form that returns the
 * native result code, and an *Async form that runs the same handler on a shared background thread.
 */
public class IPCController {
    /**
     * One worker thread for every *Async method except closeAllVideoAsync; because tasks are
     * serialized, an async start queued behind an async stop runs only after the stop has
     * finished.
     */
    private static ExecutorService IPCThreadExecutor;

    static {
        IPCThreadExecutor = Executors.newSingleThreadExecutor();
        // Runs once when the class is first used, so the library is loaded before any native
        // method here is invoked.
        try {
            System.loadLibrary("WulianIPCRTCV2Lib");
        } catch (UnsatisfiedLinkError ex) {
            // A load failure is only printed, so class initialization still succeeds and the error
            // surfaces as an UnsatisfiedLinkError at the first native call instead.
            ex.printStackTrace();
        }
    }
    //////////////////////////////Log/////////////////////////////////////////////
    public static void setLog(boolean isLog){
        // Switches both the Java-side logger and native logging, so the two stay in the same
        // state.
        IPCLog.setLoger(isLog);
        TalletroIPCRTCNativeV2Lib.setLog(isLog);
    }

    //////////////////////////////Version/////////////////////////////////////////////
    public static String getCoreRTCVersion(){
        return TalletroIPCRTCNativeV2Lib.getCoreMMSVersion();
    }

    //////////////////////////////ViEAndroidGLES20/////////////////////////////////////////////
    public static int setRender(String callID , ViEAndroidGLES20 render){
        return TalletroIPCRTCNativeV2Lib.setRender(callID, render);
    }

    ////////////////////////////Render/////////////////////////////////
    public static int setRenderFlag(String callID){
        return TalletroIPCRTCNativeV2Lib.setRenderFlag(callID);
    }
    public static int getRenderFrame(String callID,IPCGetFrameFunctionType functionType) {
        // The enum is turned into its numeric function code, because the native side takes an int
        // rather than the Java type.
        return TalletroIPCRTCNativeV2Lib.getRenderFrame(callID,functionType.getFunctionCode());
    }
    public static int setVideoPictureInvert(String callID,boolean isVerticalInvert) {
        return TalletroIPCRTCNativeV2Lib.setVideoPictureInvert(callID,isVerticalInvert);
    }
    //////////////////////////////音频/////////////////////////////////////////////

    private static int handleStopPlayAndRecordAudio() {
        // Only the record-stop result is returned; the play-stop result is discarded, so a caller
        // sees 0 even if stopping playback reported an error.
        int result = stopRecordAudio();
        stopPlayAudio();
        return result;
    }
    public static int stopPlayAndRecordAudio() {
        return handleStopPlayAndRecordAudio();
    }
    public static int stopPlayAndRecordAudioAsync(final IPCResultCallBack iPCResultCallBack) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleStopPlayAndRecordAudio();
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        // Returns as soon as the task is queued; the real native code reaches the caller only
        // through the callback, and is lost when the callback is null.
        return 0;
    }

    private static int handlePlayAndRecordAudio() {
        // Each step runs only if every earlier step returned 0, and the first non-zero code is
        // returned; for example, if the input intercom configuration returns -1, recording has
        // already been started and stays on while -1 is returned.
        int result = IPCMsgController.InfoConfigVoiceIntercomOutput();
        if (result==0) {
            // The record flag is set before recording is started; this combined path sets both
            // flags true, whereas the single-direction paths set them false.
            TalletroIPCRTCNativeV2Lib.setRecordAudioWebRtcFlag(true);
            result = TalletroIPCRTCNativeV2Lib.setRecordAudio(true);
        }

        if (result==0) {
            result = IPCMsgController.InfoConfigVoiceIntercomInput();
        }
        if (result==0) {
            TalletroIPCRTCNativeV2Lib.setPlayAudioWebRtcFlag(true);
            result = TalletroIPCRTCNativeV2Lib.setPlayAudio(true);
        }
        return result;
    }
    public static int playAndRecordAudio() {
        return handlePlayAndRecordAudio();
    }
    public static int playAndRecordAudioAsync(final IPCResultCallBack iPCResultCallBack) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handlePlayAndRecordAudio();
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handlePlayAudio() {
        // Recording is stopped first, and if that stop returns non-zero, neither intercom output
        // nor playback is attempted and that code is returned.
        int result =stopRecordAudio();

        if (result==0){
            result = IPCMsgController.InfoConfigVoiceIntercomOutput();
            Vlog.d("ipcdev","result = IPCMsgController.InfoConfigVoiceMute(false);");
        }

        if (result==0){

            // Playback-only mode clears the play flag before enabling playback, unlike the
            // combined path, which sets it.
            TalletroIPCRTCNativeV2Lib.setPlayAudioWebRtcFlag(false);
            result = TalletroIPCRTCNativeV2Lib.setPlayAudio(true);
        }

        return result;
    }
    public static int playAudio() {
        return handlePlayAudio();
    }
    public static int playAudioAsync(final IPCResultCallBack iPCResultCallBack) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handlePlayAudio();
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handleStopPlayAudio() {
        // The flag is cleared before playback is disabled, matching the order used when starting,
        // and only the disable call's code is returned.
        TalletroIPCRTCNativeV2Lib.setPlayAudioWebRtcFlag(false);
        int result =  TalletroIPCRTCNativeV2Lib.setPlayAudio(false);

        return result;
    }
    public static int stopPlayAudio() {
        return handleStopPlayAudio();
    }
    public static int stopPlayAudioAsync(final IPCResultCallBack iPCResultCallBack) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleStopPlayAudio();
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handleRecordAudio() {
        // This stop result is overwritten by the next assignment, so intercom input configuration
        // and recording proceed even when stopping playback returns non-zero.
        int result =stopPlayAudio();
        result =  IPCMsgController.InfoConfigVoiceIntercomInput();
        if (result==0) {

            // Record-only mode clears the record flag before enabling recording; recording starts
            // only if the input configuration returned 0.
            TalletroIPCRTCNativeV2Lib.setRecordAudioWebRtcFlag(false);
            result = TalletroIPCRTCNativeV2Lib.setRecordAudio(true);
        }

        return result;
    }
    public static int recordAudio() {
        return handleRecordAudio();
    }
    public static int recordAudioAsync(final IPCResultCallBack iPCResultCallBack) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleRecordAudio();
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handleStopRecordAudio() {
        // Clears the flag first, then returns the native code from disabling recording;
        // handlePlayAudio and handleStopPlayAndRecordAudio rely on this code.
        TalletroIPCRTCNativeV2Lib.setRecordAudioWebRtcFlag(false);
        return TalletroIPCRTCNativeV2Lib.setRecordAudio(false);
    }
    public static int stopRecordAudio() {
        return handleStopRecordAudio();
    }
    public static int stopRecordAudioAsync(final IPCResultCallBack iPCResultCallBack) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleStopRecordAudio();
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handleAdjustToPlayVolume(int adjustPercentage) {
        // The percentage is forwarded unchanged; no range check is applied on the Java side.
        return TalletroIPCRTCNativeV2Lib.adjustToPlayVolume(adjustPercentage);
    }
    public static int adjustToPlayVolume(int adjustPercentage) {
        return handleAdjustToPlayVolume(adjustPercentage);
    }
    public static int adjustToPlayVolumeAsync(final IPCResultCallBack iPCResultCallBack, final int adjustPercentage) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleAdjustToPlayVolume(adjustPercentage);
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handleAdjustToRecordVolume(int adjustPercentage) {
        return TalletroIPCRTCNativeV2Lib.adjustToRecordVolume(adjustPercentage);
    }
    public static int adjustToRecordVolume(int adjustPercentage) {
        return handleAdjustToRecordVolume(adjustPercentage);
    }
    public static int adjustToRecordVolumeAsync(final IPCResultCallBack iPCResultCallBack, final int adjustPercentage) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleAdjustToRecordVolume(adjustPercentage);
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handleRtcNetChanged() {
        // Has only a blocking form, so it runs on the caller's thread and is not ordered with
        // tasks queued on the executor.
        return TalletroIPCRTCNativeV2Lib.RtcNetChange();
    }
    public static int RtcNetChanged() {
        return handleRtcNetChanged();
    }

    //////////////////////////////InitRTC/////////////////////////////////////////////
    private static int handleInitRTC() {
        // Blocking and async forms call the same handler, so the native code a callback receives
        // is the one initRTC would have returned.
        return TalletroIPCRTCNativeV2Lib.initRTC();
    }
    public static int initRTC() {
        return handleInitRTC();
    }
    public static int initRTCAsync(final IPCResultCallBack iPCResultCallBack) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleInitRTC();
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handleDestroyRTC() {
        // When called through destroyRTCAsync, it runs only after every task queued before it has
        // completed.
        return TalletroIPCRTCNativeV2Lib.destroyRTC();
    }
    public static int destroyRTC() {
        return handleDestroyRTC();
    }
    public static int destroyRTCAsync(final IPCResultCallBack iPCResultCallBack) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleDestroyRTC();
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }
    //////////////////////////////Account/////////////////////////////////////////////
    private static int handleRegisterAccount(String userName, String passWord, String endPoint) {
        // The three strings are passed through as given; no null or empty checks are made here.
        return TalletroIPCRTCNativeV2Lib.addAccount(userName, passWord, endPoint);
    }
    public static int registerAccount(String userName, String passWord, String endPoint) {
        return handleRegisterAccount(userName, passWord, endPoint);
    }
    public static int registerAccountAsync(final IPCResultCallBack iPCResultCallBack, final String userName, final String passWord, final String endPoint) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleRegisterAccount(userName, passWord, endPoint);
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handleUnRegisterAccount() {
        // Takes no arguments; the native side decides which account is removed.
        return TalletroIPCRTCNativeV2Lib.deleteAccount();
    }
    public static int unRegisterAccount() {
        return handleUnRegisterAccount();
    }
    public static int unRegisterAccountAsync(final IPCResultCallBack iPCResultCallBack) {
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleUnRegisterAccount();
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    private static int handleMakeCall(String DestID,String DestEndPoint){
        // Returns the native code for placing the call; any later call events are not reported
        // through this method.
        return TalletroIPCRTCNativeV2Lib.makeCall(DestID, DestEndPoint);
    }
    public static int makeCall(String DestID,String DestEndPoint){
        return handleMakeCall(DestID, DestEndPoint);
    }
    public static int makeCallAsync(final IPCResultCallBack iPCResultCallBack, final String DestID, final String DestEndPoint){
        IPCThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int result = handleMakeCall(DestID, DestEndPoint);
                if (iPCResultCallBack != null){
                    iPCResultCallBack.getResult(result);
                }
            }
        });
        return 0;
    }

    public static int getCallDqInfo(){
        // Plain pass-through with no async form; the int comes directly from the native side.
        return TalletroIPCRTCNativeV2Lib.getCallDqInfo();
    }

    public static int getCallSpeedInfo(){
        // Also a blocking pass-through, so calling it from the UI thread waits on the native call.
        return TalletroIPCRTCNativeV2Lib.getCallSpeed();
    }

    private static int handleCloseAllVideo() {
        return TalletroIPCRTCNativeV2Lib.closeAllVideo();
    }
    public static int closeAllVideo() {
        return handleCloseAllVideo();
    }
    /**
     * An empty string is passed as the first argument, and len is forwarded as given rather than
     * taken from the array length.
     */
    public static int DecoderNal(byte[] h264data,int len){
        return TalletroIPCRTCNativeV2Lib.DecoderNal("",h264data,len);
    }
    public static int closeAllVideoAsync(final IPCResultCallBack iPCResultCallBack) {
        // Unlike the other async methods, the handler runs on the calling thread, so the callback
        // fires before this method returns 0.
        int result = handleCloseAllVideo();
        if (iPCResultCallBack != null){
            iPCResultCallBack.getResult(result);
        }
        return 0;
    }


}
