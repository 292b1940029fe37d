/*
 * Listens to the grammar engine that GramEngineProxy starts and reports back through the proxy's
 * static accessors. Init success sets the proxy's initialized flag, which start, stop and release
 * check, and then tells the GramGenerator listener. Engine errors are only logged. Each callback
 * catches its own exceptions.
 */
package com.quavador.asr;

import com.quavador.json.JsonBuilder;
import com.quavador.config2.PlayerConfig;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.IGramEngine;

public class GramEngineListener implements IGramEngine.OnGramListener {
    public final GramEngineProxy proxy;
    public final GramGenerator.GramListener callback;

    public GramEngineListener(GramEngineProxy proxy, GramGenerator.GramListener callback) {
        this.proxy = proxy;
        this.callback = callback;
    }

    @Override
    public void onInit() {
        try {
            GramEngineProxy.setInitialized(proxy, true);
            BusLogger.info(GramEngineProxy.TAG, "gram new success");
            callback.onInit();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onError(String id, String errorMsg) {
        try {
            BusLogger.logFailure(GramEngineProxy.TAG, "gram onError,id = " + id + ",errMsg = " + errorMsg);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onBuild(String buildData) {
        try {
            BusLogger.infoObjs(GramEngineProxy.TAG, "onBuild", buildData);
            // Only builds whose data contains "net_" are reported, and other build notices are
            // logged and dropped. The result has one key, grambackuppath, whose value is the
            // proxy's BACKUPPATH resolved through getDuicoreResPath.
            if (buildData.contains("net_")) {
                BusLogger.debugObjs(GramEngineProxy.TAG, "build net bin finish", buildData, GramEngineProxy.getBackupPath(proxy));
                GramEngineProxy.getCallback(proxy).onResult(JsonBuilder.create().put("grambackuppath", PlayerConfig.getInstance().getDuicoreResPath(GramEngineProxy.getBackupPath(proxy))).build());
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }

    }
}
