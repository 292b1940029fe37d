/*
 * Passes each local DM result straight to the owning LocalDialog through setCurLdmRet, with no
 * filtering or logging of its own.
 */
package com.quavador.asr;

import org.json.JSONObject;

/**
 * 把 {@link LocalDmEngine.LdmResultCallback#onLdmResult(JSONObject)} 的结果
 * 转交给 {@link LocalDialog#setCurLdmRet(JSONObject)} 处理。
 */
public class LdmResultForwarder implements LocalDmEngine.LdmResultCallback {

    public final LocalDialog owner;

    public LdmResultForwarder(LocalDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLdmResult(JSONObject result) {
        owner.setCurLdmRet(result);
    }
}
