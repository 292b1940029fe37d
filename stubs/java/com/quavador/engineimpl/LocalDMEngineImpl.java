// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.ILocalDMEngine;

import org.json.JSONObject;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class LocalDMEngineImpl implements ILocalDMEngine {
    @Override
    public void init(JSONObject jsonObject) {
    }

    /** No local dialogue engine: answers with an error object. */
    @Override
    public JSONObject feed(JSONObject jsonObject) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("errId", EngineUnavailable.ERR_ID);
            ret.put("error", EngineUnavailable.ERROR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
