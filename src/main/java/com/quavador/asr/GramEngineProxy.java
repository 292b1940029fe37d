/*
 * Wraps the grammar engine. The constructor creates the engine, sets its resource binary from the
 * resBinPath key and starts init with a GramEngineListener. Until that listener's onInit marks the
 * proxy initialized, start, stop and release only log and return, with start and stop returning
 * false. start hands the grammar to the engine's build, and the build outcome comes back through
 * the listener rather than the return value.
 */
package com.quavador.asr;

import com.quavador.bus3.BusLogger;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IGramEngine;
import com.quavador.libcomm.bean.gram.GramConfig;
import com.quavador.util.StringUtils2;

import org.json.JSONObject;

public class GramEngineProxy {

    public final static String RES_BIN_PATH_KEY = "resBinPath";
    public static final String TAG = "ldm_gramengine_proxy";
    private IGramEngine engine;
    private GramConfig config;
    private GramGenerator.GramListener callback;
    private String backupPath = "";
    private boolean initialized = false;

    public GramEngineProxy(JSONObject json, GramGenerator.GramListener callback) {
        this.callback = callback;
        engine = EngineFactory.createGramEngine();
        // optString gives an empty string when BACKUPPATH is absent, and GramEngineListener later
        // resolves this value through getDuicoreResPath when it reports a net build.
        backupPath = json.optString("BACKUPPATH");
        config = new GramConfig();
        config.setResBin(json.optString(RES_BIN_PATH_KEY));
        BusLogger.debug(TAG, "gram init start");
        engine.init(config, new GramEngineListener(this, callback));
    }

    /**
     * Static setter used by GramEngineListener.onInit; it returns the value it stored.
     */
    public static boolean setInitialized(GramEngineProxy proxy, boolean initialized) {
        proxy.initialized = initialized;
        return initialized;
    }

    public static GramGenerator.GramListener getCallback(GramEngineProxy proxy) {
        return proxy.callback;
    }

    public static String getBackupPath(GramEngineProxy proxy) {
        return proxy.backupPath;
    }

    /**
     * A true return means the build request reached the engine, not that the build succeeded;
     * success shows up in GramEngineListener.onBuild.
     */
    public boolean start(String grammar, String grammarName) {
        if (!checkReady("start")) {
            return false;
        }
        BusLogger.debug(TAG, "gram start");
        engine.build(grammar, grammarName);
        return true;
    }

    private boolean checkReady(String action) {
        if(!this.initialized){
            StringUtils2.logConcat("gram is nil when call ", action, TAG);
            return false;
        }
        return true;
    }

    public boolean stop() {
        if (!checkReady("stop")) {
            return false;
        }
        BusLogger.debug(TAG, "gram stop");
        BusLogger.debug(TAG, "gram stop");
        engine.destroy();
        return true;
    }

    public void release() {
        BusLogger.info(TAG, "gram release");
        if (!checkReady("release")) {
            return;
        }
        engine.destroy();
    }

    public String getDebugInfo(){
        // The concatenation starts from a String literal, so each char literal after it is
        // appended as text rather than added as a number. The result is logged and also returned.
        String debugInfo = "\r\n---------------------------------------------\r\n"+
                'U'+'M'+'P'+' '+'O'+'F'+' '+'N'+'O'+'D'+'E'+':'+' '+'l'+'d'+'m'+'_'+'g'+'r'+'a'+'m'+
                'e'+'n'+'g'+'i'+'n'+'e'+'_'+'p'+'r'+'o'+'x'+'y'+
                "\r\n"+'n'+'e'+'w'+'c'+'f'+'g'+':'+' '+config.toString()+"\r\n"+
                'v'+'e'+'r'+'s'+'i'+'o'+'n'+':'+' '+"\r\n"+
                "---------------------------------------------";
        BusLogger.debug(TAG,debugInfo);
        return debugInfo;
    }

}
