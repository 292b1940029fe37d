/*
 * Collects the settings of the local signal-processing and wakeup engine and turns them into one
 * JSON object in toJson(). Model paths go in only when non-empty, and the wakeup words and
 * thresholds are packed into a single env string. The maxVolume and library entries depend on both
 * this config and the process-wide SdkGlobals.recorderType. toJson() stores its result in the
 * public json field, and appendWakeupConfig, called last, adds the netCfg and mdsCfg of
 * nearWakeupConfig plus the native library chosen by recorder type. setRecorderType also writes
 * the global recorder type, so one config can change what others produce.
 */
package com.quavador.config;

import android.text.TextUtils;

import com.quavador.common.Log;
import com.quavador.export.config.NearWakeupConfig;
import com.quavador.global.SdkGlobals;
import com.quavador.kernel.Fespa;
import com.quavador.kernel.Fespd;
import com.quavador.kernel.Fespl;
import com.quavador.util.JsonUtils;

import org.json.JSONObject;

public final class LocalSignalConfig extends BaseConfig {

    /**
     * aec模型的完整路径
     */
    public String aecBinPath = "";
    public String wakeupBinPath = "";
    public String beamformingBinPath = "";
    /**
     * -1 means unset; appendWakeupConfig then takes SdkGlobals.recorderType in its place.
     */
    public int recorderType =-1;
    public String sspeBinPath;

    public String[] words;
    public float[] thresholds;
    public int[] major;
    public int[] dcheck;
    public boolean vad;
    public float[] secondaryThresholds;
    public int frameSize = 20;
    public int hopSize = 5;
    /**
     * toJson writes this only when it is >= 0, so the default 0 is written unless a negative value
     * is set.
     */
    public int rollBack = 0;
    /**
     * Only 1 forces maxVolume on; any other value leaves maxVolume to the check on the global
     * recorder type.
     */
    public int volumeMode = -1;
    public int channelCount = 0;
    public boolean autoReset = true;
    /**
     * Replaced on each toJson() call; appendWakeupConfig writes into this same object, so it only
     * works after toJson has created it.
     */
    public JSONObject json;

    /**
     * When null, toJson adds no netCfg, mdsCfg, libraryPath or libraryType entries.
     */
    public NearWakeupConfig nearWakeupConfig;


    /**
     * 设置文件的路径。
     * <p>选填。</p>
     */
    public final void setAecBinPath(String aecBinPath) {
        this.aecBinPath = aecBinPath;
    }

    /**
     * 设置处理策略
     * <p>选填。</p>
     */
    public final void setRecorderType(int recorderType){
        this.recorderType = recorderType;
        // A value other than -1 also becomes the process-wide SdkGlobals.recorderType, which the
        // maxVolume check in every config's toJson reads.
        if (recorderType != -1) {
            SdkGlobals.recorderType = recorderType;
        }
    }

    /**
     * 设置处理后音频是否可以做VAD打开。
     * <p>选填。</p>
     */
    public final void setVad(boolean vad) {
        this.vad = vad;
    }

    public final void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    /**
     * Appends "words=" with the comma-joined words and a closing semicolon, e.g. {"hi","ok"} gives
     * words=hi,ok; while null or empty adds nothing.
     */
    private void appendWords(StringBuilder envStr){
        /*
         * 唤醒词。
         */
        if (words != null && words.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < words.length; i++) {
                sb.append(words[i]);
                if (i != words.length - 1) sb.append(",");
            }
            envStr.append("words=" + sb.toString() + ";");
        }
    }

    /**
     * Same format under the major key, e.g. {1,0} gives major=1,0;
     */
    private void appendMajor(StringBuilder envStr){
        /*
         * 语义动词概率分布。
         */
        if (major != null && major.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < major.length; i++) {
                sb.append(major[i]);
                if (i != major.length - 1) sb.append(",");
            }
            envStr.append("major=" + sb.toString() + ";");
        }
    }

    /**
     * Floats use Java's float formatting, e.g. {0.5f, 0.12f} gives thresh=0.5,0.12;
     */
    private void appendThresholds(StringBuilder envStr){
        /*
         * 主流程阈值分布。
         */
        if (thresholds != null && thresholds.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < thresholds.length; i++) {
                sb.append(thresholds[i]);
                if (i != thresholds.length - 1) sb.append(",");
            }
            envStr.append("thresh=" + sb.toString() + ";");
        }
    }

    /**
     * Same format as thresh, written under the thresh2 key.
     */
    private void appendSecondaryThresholds(StringBuilder envStr){
        /*
         * 二次确认阈值分布。
         */
        if (secondaryThresholds != null && secondaryThresholds.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < secondaryThresholds.length; i++) {
                sb.append(secondaryThresholds[i] + "");
                if (i != secondaryThresholds.length - 1) sb.append(",");
            }
            envStr.append("thresh2=" + sb + ";");
        }
    }

    /**
     * Builds the env string in a fixed order: words, thresh, thresh2, major, dcheck, vad. Only vad
     * is unconditional, so an empty config yields vad=0; and words {"hi"}, thresholds {0.5f} with
     * vad on yield words=hi;thresh=0.5;vad=1;
     */
    private String buildEnv(){
        StringBuilder envStr = new StringBuilder();
        appendWords(envStr);
        appendThresholds(envStr);
        appendSecondaryThresholds(envStr);
        appendMajor(envStr);

        /*
         * 竞争模式检查阈值。
         */
        if (dcheck != null && dcheck.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dcheck.length; i++) {
                sb.append(dcheck[i]);
                if (i != dcheck.length - 1) sb.append(",");
            }
            envStr.append("dcheck=" + sb.toString() + ";");
        }

        //vad
        envStr.append("vad=").append(vad ? "1" : "0").append(";");
        return envStr.toString();
    }

    /**
     * 获取唤醒引擎二进制文件的名称
     */
    public static String getLibraryFileName(String wakeupName) {
        return "lib" + wakeupName + ".so";
    }

    /**
     * Adds the two sub-configs of nearWakeupConfig and names one of three native libraries chosen
     * from the recorder type; it writes into the json field built by toJson.
     */
    private void appendWakeupConfig(){
        if (nearWakeupConfig != null) {
            //包装netCfg与mdsCfg
            JsonUtils.put(json, "netCfg",
                    nearWakeupConfig.toNetJson());

            JsonUtils.put(json, "mdsCfg", nearWakeupConfig.toMdsJson());

            // A negative type is replaced by the global one and stored back into this config, so
            // later calls and getRecorderType see it.
            if(recorderType < 0){
                recorderType = SdkGlobals.recorderType;
            }

            // 读取各库的静态字段以触发对应类的初始化
            switch (recorderType) {
                // Types 1 and 7 select fespd, e.g. recorderType 7 gives libraryPath libfespd.so
                // and libraryType fespd.
                case 1:
                case 7: {
                    boolean loaded = Fespd.loaded;
                    JsonUtils.put(json, "libraryPath",
                            getLibraryFileName("fespd"));
                    JsonUtils.put(json, "libraryType", "fespd");
                    break;
                }
                // Types 2, 8, 10, 12 and 14 select fespl.
                case 2:
                case 8:
                case 12:
                case 14:
                case 10: {
                    boolean loaded = Fespl.loaded;
                    JsonUtils.put(json, "libraryPath",
                            getLibraryFileName("fespl"));
                    JsonUtils.put(json, "libraryType", "fespl");
                    break;
                }
                // Types 3, 6, 9, 11 and 13 select fespa.
                case 3:
                case 6:
                case 9:
                case 13:
                case 11: {
                    boolean loaded = Fespa.loaded;
                    JsonUtils.put(json, "libraryPath",
                            getLibraryFileName("fespa"));
                    JsonUtils.put(json, "libraryType", "fespa");
                    break;
                }
                // Any other type, such as 4 or 5, only logs a warning and adds no library entries.
                default:
                    Log.w("LocalSignalProcessingCo", "RecoderType set wrong: " + SdkGlobals.recorderType);
                    break;
            }
        }
    }


    /**
     * This can still be -1 until toJson, with nearWakeupConfig set, resolves it from the global
     * type.
     */
    public final int getRecorderType() {
        return recorderType;
    }

    public final String getAecBinPath() {
        return aecBinPath;
    }

    public final String[] getWords() {
        return words;
    }

    public final int getFrameSize() {
        return frameSize;
    }

    public final int getHopSize() {
        return hopSize;
    }

    public final boolean isAutoReset() {
        return autoReset;
    }

    public final int getChannelCount() {
        return this.channelCount;
    }

    public final NearWakeupConfig getNearWakeupConfig() {
        return nearWakeupConfig;
    }

    /**
     * Calls toJson(), so it also replaces the json field as a side effect.
     */
    @Override
    public final String toString() {
        return toJson().toString();
    }

    /**
     * 设置唤醒模型的完整路径。
     */
    public final void setWakeupBinPath(String wakeupBinPath) {
        this.wakeupBinPath = wakeupBinPath;
    }

    /**
     * 设置sspe模型的完整路径。
     * <p>选填。</p>
     */
    public final void setSspeBinPath(String sspeBinPath) {
        this.sspeBinPath = sspeBinPath;
    }
    /**
     * 设置beamforming模型的完整路径。
     * <p>选填。</p>
     */
    public final void setBeamformingBinPath(String beamformingBinPath) {
        this.beamformingBinPath = beamformingBinPath;
    }

    /**
     * 设置帧长。
     * <p>选填。</p>
     */
    public final void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    /**
     * 设置步长。
     * <p>选填。</p>
     */
    public final void setHopSize(int hopSize) {
        this.hopSize = hopSize;
    }

    /**
     * 设置自动回滚。
     * <p>选填。</p>
     */
    public final void setRollBack(int rollBack) {
        this.rollBack = rollBack;
    }

    /**
     * 设置唤醒词。
     */
    public final void setWords(String[] words) {
        this.words = words;
    }

    /**
     * 设置阈值。
     */
    public final void setThresholds(float[] thresholds) {
        this.thresholds = thresholds;
    }

    /**
     * 设置语义动词概率分布。
     * <p>选填。</p>
     */
    public final void setMajor(int[] major) {
        this.major = major;
    }

    public final void setAutoReset(boolean autoReset) {
        this.autoReset = autoReset;
    }

    /**
     * 设置唤醒词重复检查阈值。
     * <p>选填。</p>
     */
    public final void setDcheck(int[] dcheck) {
        this.dcheck = dcheck;
    }

    /**
     * 设置二次确认阈值分布。
     * <p>选填。</p>
     */
    public final void setSecondaryThresholds(float[] secondaryThresholds) {
        this.secondaryThresholds = secondaryThresholds;
    }

    /**
     * 设置近场唤醒配置信息。
     * <p>选填。</p>
     */
    public final void setNearWakeupConfig(NearWakeupConfig nearWakeupConfig) {
        this.nearWakeupConfig = nearWakeupConfig;
    }

    @Override
    public final JSONObject toJson() {
        // Rebuilt from scratch on every call and stored in the field before it is filled.
        json = new JSONObject();

        JsonUtils.put(json, "prof", Log.parseDuiliteLog());

        // aecBinPath, wakeupBinPath and beamformingBinPath start as empty strings, so paths that
        // were never set are left out.
        if(!TextUtils.isEmpty(aecBinPath)) JsonUtils.put(json, "aecBinPath", aecBinPath);
        if(!TextUtils.isEmpty(wakeupBinPath)) JsonUtils.put(json, "wakeupBinPath", wakeupBinPath);
        if(!TextUtils.isEmpty(sspeBinPath)) JsonUtils.put(json, "sspeBinPath", sspeBinPath);
        if(!TextUtils.isEmpty(beamformingBinPath)) JsonUtils.put(json, "beamformingBinPath", beamformingBinPath);
        if(!TextUtils.isEmpty(null)) JsonUtils.put(json,"env",null);else JsonUtils.put(json,"env",buildEnv());



        // Negative values are left out; the default 0 is written.
        if(rollBack >= 0) JsonUtils.put(json,"rollBack",rollBack);

        // volumeMode 1 always requests maxVolume. Otherwise maxVolume is added only when the
        // global recorder type is 2, 3, 6, 10, 11 or 14 and SdkGlobals.maxVolumeEnabled is set.
        // For example, volumeMode -1 with global type 8 adds nothing.
        if (volumeMode == 1) {
            JsonUtils.put(json, "maxVolume", 1);
        } else {
            if ((SdkGlobals.recorderType == 2 ||
                    SdkGlobals.recorderType == 6 ||
                    SdkGlobals.recorderType == 3 ||
                    SdkGlobals.recorderType == 10 ||
                    SdkGlobals.recorderType == 14 ||
                    SdkGlobals.recorderType == 11) &&
                    SdkGlobals.maxVolumeEnabled) {
                JsonUtils.put(json, "maxVolume", 1);
            }
        }

        // Runs last because it writes into the json object created above.
        appendWakeupConfig();
        return json;
    }

}
