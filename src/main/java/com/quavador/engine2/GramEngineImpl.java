/*
 * Wraps the local grammar engine behind IGramEngine. init creates the engine from the GramConfig
 * resource binary and registers an inner GramListener. That listener forwards build completion,
 * errors and successful initialization to the listener given to init. build and destroy do nothing
 * before init. An init status other than 0 is only logged, so the listener is never told about it.
 */
package com.quavador.engine2;

import com.quavador.AIError;
import com.quavador.constants.ConstantsHelper;
import com.quavador.export.engines2.AILocalGrammarEngine;
import com.quavador.export.listeners.AILocalGrammarListener;
import com.quavador.libcomm.abslite.IGramEngine;
import com.quavador.libcomm.bean.gram.GramConfig;
import com.quavador.logformat.LogHelper;
import com.quavador.bus3.BusLogger;

/**
 * <p>
 * Title: QuavaDor</p>
 * <p>
 * Description: Gramar Proxy Implement </p>
 * <p/>
 */
public class GramEngineImpl implements IGramEngine {
    /**
     * The tag comes from a ConstantsHelper lookup, and getTag exposes it to other classes.
     */
    private static final String TAG = ConstantsHelper.getConstant("ldm_GramProxyImpl");
    private AILocalGrammarEngine localEngine;
    private OnGramListener gramListener;

    @Override
    public void build(String fileName, String localPath) {
        BusLogger.debug(TAG, "build() called with: outputPath = [" + localPath + "]");
        if (localEngine != null) {
            localEngine.startBuild(fileName, localPath);
        }
    }

    @Override
    public void destroy() {
        BusLogger.debug(TAG, "destroy()");
        if (localEngine != null) {
            localEngine.destroy();
        }
    }

    @Override
    public void init(GramConfig config, OnGramListener listener) {
        BusLogger.debug(TAG, "init()");
        this.gramListener = listener;
        localEngine = AILocalGrammarEngine.createInstance();
        // config must be non-null, since getResBin is called on it directly.
        localEngine.init(config.getResBin(), new GramListener());

    }

    @Override
    public String getVersion() {
        // Always returns an empty string.
        return "";
    }

    public static String getTag() {
        return TAG;
    }

    private OnGramListener getListener() {
        return gramListener;
    }

    private class GramListener implements AILocalGrammarListener {

        @Override
        public void onBuildCompleted(String outputPath) {
            LogHelper.logText("onBuildCompleted() outputPath = ", outputPath, TAG);
            if (getListener() != null) {
                getListener().onBuild(outputPath);
            }

        }

        @Override
        public void onError(AIError aiError) {
            if (getListener() != null) {
                // The numeric error id becomes a string by concatenation with an empty string.
                getListener().onError(aiError.getErrId() + "", aiError.getError());
            }

        }

        @Override
        public void onInit(int status) {
            LogHelper.logInt("gram onInit status = ", status, TAG);
            // Only status 0 reaches onInit. For any other value, a listener waiting for init gets
            // no callback at all.
            if (status == 0) {
                if (getListener() != null) {
                    getListener().onInit();
                }
            } else {
                BusLogger.logFailure(TAG, "gram onInit status = " + status);
            }

        }
    }
}
