/*
 * Runs a local dialogue step by generating a Lua script and passing it to lasa.execute. init
 * records three paths from a JSON config. Each feed embeds those paths, the per-call config and
 * the input into a script that loads the modules, creates an ldm from the config, feeds it the
 * input and replies with the JSON-encoded result. The returned string is parsed and wrapped under
 * the key ldmret. A reply that cannot be parsed as a JSON object yields null.
 */
package com.quavador.engine2;

import com.quavador.support.ConstantsHelper;
import com.quavador.json.JsonBuilder;
import com.quavador.bus3.BusLogger;
import com.quavador.lasa;
import com.quavador.libcomm.abslite.ILocalDMEngine;
import com.quavador.strings.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalDmProxy implements ILocalDMEngine {
    public static final String TAG = ConstantsHelper.getString("ldm_LocalDMEngineImpl");

    public String luaCpath = "";
    public String lubPath = "";
    public String hz2pyDb = "";

    @Override
    public void init(JSONObject config) {
        if (null != config) {
            // optString gives an empty string for an absent key, so missing entries leave empty
            // paths rather than null.
            luaCpath = config.optString("luaCpath");
            lubPath = config.optString("lubPath");
            hz2pyDb = config.optString("hz2py_db");
        }
        BusLogger.debugObjs(TAG, "init", luaCpath, lubPath, hz2pyDb);
    }

    @Override
    public JSONObject feed(JSONObject data) {
        BusLogger.debug(TAG, "feed");
        String config = "";
        String input = "";
        if (null != data) {
            config = data.optString("config");
            input = data.optString("input");
        }
        StringUtils2.logPair(StringUtils2.buildMessage("mLuaCpath "), luaCpath, TAG);
        StringUtils2.logPair(StringUtils2.buildMessage("mLubPath "), lubPath, TAG);
        StringUtils2.logTriple("config ", config, TAG);
        BusLogger.debug(TAG, "input " + input);
        // Backslashes are doubled before quotes are escaped. In the reverse order, the backslash
        // added for each quote would itself be doubled. For example, a'b becomes a\'b and x\y
        // becomes x\\y.
        String inputReplace = input.replace("\\", "\\\\").replace("'", "\\'");
        BusLogger.debug(TAG, "inputReplace = " + inputReplace);
        // values are embedded as single-quoted Lua string literals, so they are escaped first
        String configReplace = config.replace("\\", "\\\\").replace("'", "\\'");
        // Wrapping the body in pcall means a Lua error skips lasa.reply. The error is then printed
        // with the status on the last line.
        String ldm = "" +
                "local status, err = pcall(function()\n" +
                "package.cpath = '" + luaCpath + "'\n" +
                "print('set package cpath')\n" +
                "cdm_conf = { hz2py_db = '" + hz2pyDb + "'}\n" +
                "require('luabin')\n" +
                "luabin.path = '" + lubPath + "'\n" +
                "print('will reload cdm')\n" +
                "local ldmcore = require('cdm')\n" +
                "print(ldmcore and 'ldmcore is ok!!!' or 'ldmcore is nil')\n" +
                "local ldm = ldmcore.new('" + configReplace + "')\n" +
                "print(ldm and 'ldm is ok!!!' or 'ldm is nil')\n" +
                "local json = require('cjson.safe')\n" +
                "print(json and 'json is ok!!!' or 'json is nil')\n" +
                "local ldmdata = '" + inputReplace + "'\n" +
                "print(ldmdata and 'ldmdata is ok!!!' or 'ldmdata is nil')\n" +
                "print('ldmdata = ', ldmdata)\n" +
                "local ldmret = ldm:feed(ldmdata)\n" +
                "print(ldmret and 'ldmret is ok!!!' or 'ldmret is nil')\n" +
                "lasa.reply(json.encode(ldmret))\n" +
                "end)\n" +
                "print('reply end', 'status', status, 'err', err)";
        String tag = "local_dm";
        String ret = lasa.execute(ldm, tag);
        StringUtils2.logTriple("lasa ret ", ret, TAG);
        JSONObject cloudRet;
        try {
            // For example, a reply of {"a":1} yields {"ldmret":{"a":1}}. A reply that is not a
            // JSON object raises JSONException, and feed returns null.
            cloudRet = JsonBuilder.create().put("ldmret", new JSONObject(ret)).build();
        } catch (JSONException e) {
            e.printStackTrace();
            cloudRet = null;
        }
        return cloudRet;
    }
}
