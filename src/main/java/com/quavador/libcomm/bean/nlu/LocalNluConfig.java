/*
 * Six public string fields with no accessors and no checks, so every value, including null, passes
 * through exactly as assigned. toString is the only behaviour.
 */
package com.quavador.libcomm.bean.nlu;

/**
 * 本地语义引擎的配置项
 */
public class LocalNluConfig {
    // DUI语义Lua资源
    public String semDUILuaResFloder;
    // DUI语义自定义资源
    public String semDUIResCustomFloder;
    // DUI语义资源
    public String semDUIResFloder;
    // 导航语义Lua资源
    public String semNaviLuaResFolder;
    // 导航语义资源
    public String semNaviResFolder;
    // DUI内置技能ID
    public String semanticDUIBuiltInSkillID;

    @Override
    public String toString() {
        // Each field goes on its own line after a leading newline, so the text starts on a fresh
        // line when logged, and null fields print as null.
        return "\nsemDUILuaResFloder : " + semDUILuaResFloder +
                "\nsemDUIResCustomFloder : " + semDUIResCustomFloder +
                "\nsemDUIResFloder : " + semDUIResFloder +
                "\nsemNaviLuaResFolder : " + semNaviLuaResFolder +
                "\nsemNaviResFolder : " + semNaviResFolder +
                "\nsemanticDUIBuiltInSkillID : " + semanticDUIBuiltInSkillID;
    }
}
