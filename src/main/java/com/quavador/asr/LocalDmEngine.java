/*
 * Wraps a native local DM engine. The constructor creates the engine through EngineFactory, works
 * out the process ABI to build the lua C module path, and initialises the engine with that path
 * and the lua script paths. feed reads a skill config file, sends its text and the input JSON to
 * the engine, and hands the result's "ldmret" object to the callback. The engine is initialised
 * inside the constructor, so every instance is ready for feed once built.
 */
package com.quavador.asr;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.common.ConstantsHelper;
import com.quavador.json.JsonBuilder;
import com.quavador.config2.PlayerConfig;
import com.quavador.engine.EngineFactory;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libcomm.abslite.ILocalDMEngine;

import org.json.JSONObject;

/**
 * 本地 DM (lua 脚本) 引擎的包装；按 ABI 选择对应的 native so，把 lua feed 结果回调给上层。
 */
public class LocalDmEngine {

    interface LdmResultCallback {
        void onLdmResult(JSONObject ldmRet);
    }

    public static final String TAG = ConstantsHelper.buildTag("ldm_localdm");

    public ILocalDMEngine engine;
    /**
     * Receives each ldmret from feed; it gets null when the engine result has no "ldmret" object,
     * because optJSONObject returns null for a missing key.
     */
    public LdmResultCallback callback;

    public LocalDmEngine(LdmResultCallback callback) {
        engine = EngineFactory.createLocalDMEngine();
        this.callback = callback;

        String abiType;
        // On API 23 and above the ABI follows the running process: a 64-bit process takes the
        // first 64-bit ABI and a 32-bit process the first 32-bit ABI, so a 32-bit app on a 64-bit
        // device still loads 32-bit libraries. Older versions use Build.CPU_ABI.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Process.is64Bit()) {
                abiType = Build.SUPPORTED_64_BIT_ABIS[0];
            } else {
                abiType = Build.SUPPORTED_32_BIT_ABIS[0];
            }
            BusLogger.info(TAG, "android version is >= 6.0");
        } else {
            abiType = Build.CPU_ABI;
            BusLogger.info(TAG, "android version is < 6.0");
        }

        BusLogger.info(TAG, abiType + "");
        String abiName;
        // When none of the comparisons match, the "armeabi/" subfolder is the fallback library
        // directory.
        if (abiType.equals("")) {
            abiName = "";
        } else if (abiType.equals("")) {
            abiName = "";
        } else if (abiType.equals("")) {
            abiName = "";
        } else {
            abiName = "armeabi/";
        }

        String luaCpath = PlayerConfig.getInstance().getDuicoreResPath("" + abiName) + "";
        String luaCpathCustom = PlayerConfig.getInstance().getValue("CUSTOM_LUA_CPATH");
        // A non-empty CUSTOM_LUA_CPATH config value replaces the ABI-derived path entirely, not
        // just its subfolder.
        if (!TextUtils.isEmpty(luaCpathCustom)) {
            luaCpath = luaCpathCustom;
        }

        BusLogger.debugObjs(TAG, "luaCpath", luaCpath);
        String luaPath = PlayerConfig.getInstance().getDuicoreResPath("");
        engine.init(JsonBuilder.create().put("luaCpath", luaCpath).put("", luaPath)
                .put("", PlayerConfig.getInstance().getDuicoreResPath("")).build());
    }

    public void feed(String skillJsonFilePath, JSONObject input) {
        // An empty path or null input is logged and ignored, and the callback is not called.
        if (TextUtils.isEmpty(skillJsonFilePath) || input == null) {
            BusLogger.logFailure(TAG, "feed wrong params !!!");
            return;
        }

        BusLogger.debugObjs(TAG, "feed", "skillJsonFilePath", skillJsonFilePath);
        BusLogger.debugObjs(TAG, "feed", "input", input.toString());

        // The whole file content, not just a name, is what goes into the "config" field sent to
        // the engine.
        String skillName = FileIOUtils.readFile2String(skillJsonFilePath);
        JSONObject config = JsonBuilder.create()
                .put("config", skillName)
                .put("input", input)
                .build();

        JSONObject res = engine.feed(config);
        // A null engine result is only logged, so the callback is skipped for that feed.
        if (res != null) {
            JSONObject ldmRet = res.optJSONObject("ldmret");
            callback.onLdmResult(ldmRet);
        } else {
            BusLogger.logFailure(TAG, "feed wrong ret !!!");
        }
    }
}
