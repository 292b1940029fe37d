/*
 * Holds switches for enablement, debug mode and audio saving, and resolves the directories for cut
 * and wakeup audio. When no directory is given, it falls back to folders under SdkGlobals.baseDir.
 */
package com.quavador.asr2;

import android.text.TextUtils;

import com.quavador.sdk.SdkGlobals;

import java.io.File;

public final class FespConfig extends BaseConfig {
    /**
     * 指定地址保存语音文件
     */
    public String workDir;

    /**
     * 设置debug模式
     */
    public boolean debugMode;

    /**
     * 保存音频标志位
     */
    public boolean saveAudio = false;

    /**
     * 是否开启，默认开启
     */
    public boolean enabled = true;

    /**
     * 获取默认的 fespCut 目录
     */
    public static String getDefaultCutDir() {
        // cutDir starts as null, so the emptiness check always passes. The result is baseDir plus
        // "/fespCut", or null when baseDir is empty.
        String cutDir = null;
        if (TextUtils.isEmpty(cutDir)) {
            if (!TextUtils.isEmpty(SdkGlobals.baseDir)) {
                cutDir = SdkGlobals.baseDir + "/fespCut";
            }
        }
        return cutDir;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 是否开启保存音频文件
     */
    public final void setSaveAudio(boolean saveAudio) {
        this.saveAudio = saveAudio;
    }

    public final boolean isSaveAudio() {
        return saveAudio;
    }

    /**
     * 是否开启测试debug模式
     */
    public final void setDebugMode(boolean isDebugMode) {
        this.debugMode = isDebugMode;
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 设置保存唤醒音频文件的工作目录，目录不存在时创建
     */
    public final void setWorkDir(String workDir) {
        // Creates the directory tree right away and ignores the mkdirs result. A null or empty
        // path is stored without touching the file system.
        if (!TextUtils.isEmpty(workDir)) {
            File file = new File(workDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        this.workDir = workDir;
    }

    public final String getWakeupDir() {
        // An explicit workDir wins. Otherwise the result is baseDir plus "/fespWakeup", and when
        // both are empty the empty workDir itself is returned.
        if (TextUtils.isEmpty(workDir)) {
            if (!TextUtils.isEmpty(SdkGlobals.baseDir)) {
                return SdkGlobals.baseDir + "/fespWakeup";
            }
        }
        return workDir;
    }
}
