/*
 * Runs a caller-supplied JavaScript body as the function change(prop), whose first statement
 * parses prop from JSON, and returns the function's result as a string through one shared, lazily
 * created engine.
 */
package com.mimemex.devicelib.manager;

import com.mimemex.devicelib.utils.VLog;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * 执行设备脚本化控制js
 */

public class JSExecuteManager {
    private static String TAG = "JSExecuteManager";
    private static volatile JSExecuteManager instance;
    ScriptEngine javaScriptEngine;
    /**
     * The closing brace is added in executeJavaScript, so the snippet must be statements that fit
     * inside one function body.
     */
    private final String functionStart = "function change(prop){ prop=JSON.parse(prop); ";   //js函数起始

    private JSExecuteManager() {
        javaScriptEngine = new ScriptEngineManager().getEngineByName("javascript");
    }

    /**
     * Double-checked locking on the volatile field creates the engine only once, even with
     * concurrent first calls.
     */
    public static JSExecuteManager getInstance() {
        if (instance == null) {
            synchronized (JSExecuteManager.class) {
                if (instance == null) {
                    instance = new JSExecuteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized because every call redefines change on the shared engine, and another call in
     * between could replace it before it is invoked.
     */
    public synchronized String executeJavaScript(String jsString, Object... values) {
        //将传入的js语句拼入函数体，组成完整的js函数
        String jsCode = functionStart + jsString + "}";
        VLog.d(TAG, "jsCode-->" + jsCode);
        Object result = null;
        try {
            long now = System.currentTimeMillis();
            javaScriptEngine.eval(jsCode);
            Invocable invocable = (Invocable) javaScriptEngine;
            result = invocable.invokeFunction("change", values);
            VLog.d(TAG, (System.currentTimeMillis() - now) + "s   result-->" + result);
        } catch (ScriptException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // If the script fails or change is not defined, result stays null and the string "null" is
        // returned.
        return String.valueOf(result);
    }

}
