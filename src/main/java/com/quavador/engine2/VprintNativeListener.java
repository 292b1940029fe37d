/*
 * Forwards native voiceprint callbacks to the listener on the owning VprintEngineImpl, fetched
 * through getListener on each call. That listener is not null-checked, so init must have been
 * given a non-null one.
 */
package com.quavador.engine2;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.export.listeners.AILocalVprintListener;
import com.quavador.logformat.LogHelper;
import com.quavador.bus3.BusLogger;

public class VprintNativeListener implements AILocalVprintListener {

    private final VprintEngineImpl vprintEngine;

    public VprintNativeListener(VprintEngineImpl vprintEngine) {
        this.vprintEngine = vprintEngine;
    }

    @Override
    public void onError(AIError aiError) {
        // The option comes from the error's event map when there is one, otherwise it stays null.
        // The cast requires the stored value to be a String.
        String mOption = null;
        if (aiError.getEventMap() != null) {
            mOption = (String) aiError.getEventMap().get("option");
        }

        LogHelper.logText("onError option:", mOption, "VprintEngineImpl");
        vprintEngine.getListener().onError(aiError.getErrId(), aiError.getError(), mOption);
    }

    @Override
    public void onInit(int i) {
        vprintEngine.getListener().onInit(i);
    }

    @Override
    public void onResults(AIResult aiResult) {
        BusLogger.debug("VprintEngineImpl", LogHelper.startMessage("onResults: ").append(aiResult.getResultObject()).toString());
        // The result object is turned into text with toString, and getResultObject must not return
        // null.
        vprintEngine.getListener().onResults(aiResult.getResultObject().toString());
    }
}
