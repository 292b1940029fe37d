/*
 * Declares a JSON-in, JSON-out engine: init configures it, and feed returns a JSONObject for each
 * JSONObject it receives.
 */
package com.quavador.libcomm.abslite;

import org.json.JSONObject;

public interface ILocalDMEngine {
    void init(JSONObject jsonObject);

    JSONObject feed(JSONObject jsonObject);
}
