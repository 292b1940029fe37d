/*
 * Copies the four values of each NLU callback into the owning LocalDialog: raw ngram result, skill
 * JSON, error and context. Null values replace the previous ones as well. It then logs the stored
 * result and skill.
 */
package com.quavador.asr;

import com.quavador.bus3.BusLogger;

import org.json.JSONObject;

/**
 * 把 {@link NluSession.NluResultCallback#onNluResult} 的回调转发到 {@link LocalDialog} 字段。
 */
public class NluResultForwarder implements NluSession.NluResultCallback {

    public final LocalDialog owner;

    public NluResultForwarder(LocalDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onNluResult(JSONObject nluret, JSONObject nluSkill, JSONObject nluError, JSONObject naviRet) {
        owner.setNluRet(nluret);
        owner.setNluSkill(nluSkill);
        owner.setNluError(nluError);
        // The context argument is stored as the dialog's navi result.
        owner.setNaviRet(naviRet);
        BusLogger.debugObjs(LocalDialog.TAG, "onResult",
                owner.getNluRet() == null ? "mNluret is null" : owner.getNluRet().toString());
        BusLogger.debugObjs(LocalDialog.TAG, "",
                owner.getNluSkill() == null ? "mNluSkill is null" : owner.getNluSkill().toString());
    }
}
