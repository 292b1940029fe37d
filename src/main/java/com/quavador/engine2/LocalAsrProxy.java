/*
 * Wraps an offline speech-recognition engine behind ILocalAsrEngine. init copies resource paths
 * and the VAD switch from LocalAsrConfig into the engine config and registers an adapter. start
 * builds a fresh recognition intent for each session, and feed pushes audio chunks. stop, cancel
 * and destroy pass straight through. The adapter turns engine events into OnAsrListener calls,
 * catching and printing any exception a listener throws so that it does not escape into the
 * engine's callback. Every call after init does nothing while no engine has been created.
 */
package com.quavador.engine2;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.support.ConstantsHelper;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.export.config.AILocalASRConfig;
import com.quavador.export.engines2.AILocalASREngine;
import com.quavador.export.intent.AILocalASRIntent;
import com.quavador.export.listeners.AIASRListener;
import com.quavador.libcomm.abslite.ILocalAsrEngine;
import com.quavador.libcomm.bean.asr.LocalAsrConfig;
import com.quavador.libcomm.bean.asr.LocalAsrParams;

public class LocalAsrProxy implements ILocalAsrEngine {

    public static final String TAG = ConstantsHelper.getString("ldm_LocalAsrProxyImpl");
    public AILocalASREngine asrEngine;
    public OnAsrListener listener;
    /**
     * Kept from init and applied in each start. A value of zero or less selects the 8000 default.
     */
    public int noSpeechTimeOut;

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public void init(LocalAsrConfig config, OnAsrListener listener) {
        BusLogger.debug(TAG, "init");
        this.listener = listener;
        this.noSpeechTimeOut = config.getNoSpeechTimeOut();
        AILocalASRConfig irecConfig = new AILocalASRConfig();
        irecConfig.setAcousticResources(config.getResBin());
        irecConfig.setNetbinResource(config.getNetBin());
        irecConfig.setVadEnable(config.isEnableVad());
        irecConfig.setVadResource(config.getVadPath());
        asrEngine = AILocalASREngine.createInstance();
        BusLogger.debug(TAG, "init = " + irecConfig.toString());
        asrEngine.init(irecConfig, new AsrListenerAdapter());
    }

    @Override
    public void start(LocalAsrParams params) {
        BusLogger.debug(TAG, "start");
        if (null != asrEngine) {
            AILocalASRIntent irecIntent = new AILocalASRIntent();
            irecIntent.setUseConf(true);
            irecIntent.setUsePinyin(true);
            irecIntent.setUseXbnfRec(true);
            irecIntent.setUseRealBack(params.isUseFrameSplit());
            irecIntent.setUseDelimiter(params.getDelimiter());
            irecIntent.setExpandFnPath(params.getExpandFnPath());
            irecIntent.setUseCustomFeed(true);
            // Example: a configured 0 or -1 gives 8000, while 3000 is passed through unchanged.
            irecIntent.setNoSpeechTimeOut(noSpeechTimeOut > 0 ? noSpeechTimeOut : 8000);
            asrEngine.start(irecIntent);
        }
    }

    @Override
    public void updateNetBinPath(String netBinPath) {
        BusLogger.debugObjs(TAG, "updateNetBinPath", netBinPath);
        if (asrEngine != null) {
            // Runs only when an engine exists. The outcome is reported to a NetBinUpdateListener
            // built around this proxy.
            asrEngine.updateNetBinPath(netBinPath, new NetBinUpdateListener(this));
        }
    }

    @Override
    public void feed(byte[] data) {
        if (null != asrEngine) {
            // data must be non-null. The whole array is passed, since there is no separate length
            // argument.
            asrEngine.feedData(data, data.length);
        }
    }

    @Override
    public void stop() {
        BusLogger.debug(TAG, "stop");
        if (null != asrEngine) {
            asrEngine.stop();
        }
    }

    @Override
    public void cancel() {
        BusLogger.debug(TAG, "cancel");
        if (null != asrEngine) {
            asrEngine.cancel();
        }
    }

    @Override
    public void destroy() {
        BusLogger.debug(TAG, "destroy");
        if (null != asrEngine) {
            asrEngine.destroy();
        }
    }

    private class AsrListenerAdapter implements AIASRListener {

        @Override
        public void onBeginningOfSpeech() {
            if (null != listener) {
                try {
                    listener.beginningOfSpeech();
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (null != listener) {
                try {
                    listener.endOfSpeech();
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onError(AIError error) {
            if (null != listener) {
                try {
                    // The numeric error id is sent as a string, so 10 becomes "10".
                    listener.onError("" + error.getErrId(), error.getError());
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onInit(int status) {
            // Status 0 is success. Any other value is turned into an error with id -1 and message
            // "asr init failed", so listener.onInit is called only on success.
            if (status == 0) {
                if (null != listener) {
                    try {
                        listener.onInit();
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                }
            } else {
                BusLogger.debug("asr onInit status = " + status);
                AIError error = new AIError();
                error.setErrId(-1);
                error.setError("asr init failed");
                // Routing through onError applies the same null check and exception catch that
                // every other event gets.
                onError(error);
            }
        }

        @Override
        public void onNotOneShot() {
        }

        @Override
        public void onReadyForSpeech() {
        }

        @Override
        public void onResultDataReceived(byte[] buffer, int size) {
            if (null != listener) {
                try {
                    // The size argument is not forwarded. The listener receives the buffer exactly
                    // as the engine passed it.
                    listener.bufferReceived(buffer);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onResults(AIResult result) {
            BusLogger.debug(TAG, "onResults = " + result.getResultObject().toString());
            if (null != listener) {
                try {
                    // isLast tells the listener whether this is the final result. The result
                    // object is sent in its string form.
                    listener.onResult(result.isLast(), result.getResultObject().toString());
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onRawDataReceived(byte[] buffer, int size) {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (null != listener) {
                try {
                    listener.rmsChanged(rmsdB);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }
    }
}
