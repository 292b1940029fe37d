/*
 * Gathers all wake-up kernel settings in one mutable object. The top level holds the kernel type,
 * hw and two flags; WakeupParam holds the start words; and there is one section object for each
 * front-end or engine part. The section objects are created along with the WakeupCfg and kept in
 * final fields, so each getter always returns the same live instance, and callers fill a section
 * by calling setters on it. Nothing here checks the values or links the sections to one another.
 */
package com.quavador.libcomm.bean.wakeup;

import org.json.JSONArray;

import java.util.Collection;

/**
 * Everything a wake-up kernel needs: the kernel type, the per-kernel resource sections and the
 * start parameters (words, black words).
 */
public class WakeupCfg {
    /**
     * Starts as TYPE_WAKEUP, so a config built without calling setKernelType names that kernel.
     */
    private KernelType kernelType = KernelType.TYPE_WAKEUP;
    private int hw;
    private boolean useNearWakeup;
    private boolean sspe;
    /**
     * These section fields are final and built with the config, so their getters never return null
     * and all callers share the same instance.
     */
    private final WakeupParam wakeupParam = new WakeupParam();
    private final FespxConfig fespxConfig = new FespxConfig();
    private final NearWakeupConfig nearWakeupConfig = new NearWakeupConfig();
    private final EchoConfig echoConfig = new EchoConfig();
    /**
     * wakeupConfig and nrConfig share the ResConfig type but are separate instances, so enabling
     * one leaves the other unchanged.
     */
    private final ResConfig wakeupConfig = new ResConfig();
    private final ResConfig nrConfig = new ResConfig();
    private final WakeupIncrementConfig wakeupIncrementConfig = new WakeupIncrementConfig();

    public KernelType getKernelType() {
        return kernelType;
    }

    public void setKernelType(KernelType kernelType) {
        this.kernelType = kernelType;
    }

    public int getHw() {
        return hw;
    }

    public void setHw(int hw) {
        this.hw = hw;
    }

    public boolean isUseNearWakeup() {
        return useNearWakeup;
    }

    public void setUseNearWakeup(boolean useNearWakeup) {
        this.useNearWakeup = useNearWakeup;
    }

    public boolean isSspe() {
        return sspe;
    }

    public void setSspe(boolean sspe) {
        this.sspe = sspe;
    }

    public WakeupParam getWakeupParam() {
        return wakeupParam;
    }

    public FespxConfig getFespxConfig() {
        return fespxConfig;
    }

    public NearWakeupConfig getNearWakeupConfig() {
        return nearWakeupConfig;
    }

    public EchoConfig getEchoConfig() {
        return echoConfig;
    }

    public ResConfig getWakeupConfig() {
        return wakeupConfig;
    }

    public ResConfig getNrConfig() {
        return nrConfig;
    }

    public WakeupIncrementConfig getWakeupIncrementConfig() {
        return wakeupIncrementConfig;
    }

    /** Start parameters: the words to listen for and the words to ignore. */
    public static class WakeupParam {
        /**
         * Both fields stay null until set; there is no empty default.
         */
        private Collection<WordBean> words;
        private String[] blackWordsList;

        public Collection<WordBean> getWords() {
            return words;
        }

        public void setWords(Collection<WordBean> words) {
            // The collection is kept as given, not copied, so later changes to it by the caller
            // show through here.
            this.words = words;
        }

        public String[] getBlackWordsList() {
            return blackWordsList;
        }

        public void setBlackWordsList(String[] blackWordsList) {
            this.blackWordsList = blackWordsList;
        }
    }

    /** Multiple-mic front end (fespx) resources. */
    public static class FespxConfig {
        /**
         * The fields are public and come with setters but no getters, so they can be written
         * either way and are read directly.
         */
        public int micType;
        /**
         * This collection is separate from WakeupParam's words; setting one leaves the other
         * unchanged.
         */
        public Collection<WordBean> words;
        public String sspeBin;
        public int maxVolume;
        public String wakeupBinPath;
        public String aecBinPath;
        public String beamformingBinPath;
        public int rollBack;

        public void setMicType(int micType) { this.micType = micType; }
        public void setWords(Collection<WordBean> words) { this.words = words; }
        public void setSspeBin(String sspeBin) { this.sspeBin = sspeBin; }
        public void setMaxVolume(int maxVolume) { this.maxVolume = maxVolume; }
        public void setWakeupBinPath(String wakeupBinPath) { this.wakeupBinPath = wakeupBinPath; }
        public void setAecBinPath(String aecBinPath) { this.aecBinPath = aecBinPath; }
        public void setBeamformingBinPath(String beamformingBinPath) { this.beamformingBinPath = beamformingBinPath; }
        public void setRollBack(int rollBack) { this.rollBack = rollBack; }
    }

    /** Near-field wake-up. */
    public static class NearWakeupConfig {
        /**
         * A separate switch from the top-level useNearWakeup; setting one does not set the other.
         */
        public boolean enable;
        public int channels;
        public String mdsRes;
        public int wkpWnd;
        public int debounceWnd;
        public boolean audioAdoptAEC;

        public void setEnable(boolean enable) { this.enable = enable; }
        public void setChannels(int channels) { this.channels = channels; }
        public void setMdsRes(String mdsRes) { this.mdsRes = mdsRes; }
        public void setWkpWnd(int wkpWnd) { this.wkpWnd = wkpWnd; }
        public void setDebounceWnd(int debounceWnd) { this.debounceWnd = debounceWnd; }
        public void setAudioAdoptAEC(boolean audioAdoptAEC) { this.audioAdoptAEC = audioAdoptAEC; }
    }

    /** Echo cancelling in front of the kernel. */
    public static class EchoConfig {
        /**
         * Unlike the fespx and near-field sections, these fields are private and reached only
         * through getter and setter pairs.
         */
        private boolean enable;
        private int channels;
        private int micNum;
        private String resBinPath;

        public boolean isEnable() { return enable; }
        public void setEnable(boolean enable) { this.enable = enable; }
        public int getChannels() { return channels; }
        public void setChannels(int channels) { this.channels = channels; }
        public int getMicNum() { return micNum; }
        public void setMicNum(int micNum) { this.micNum = micNum; }
        public String getResBinPath() { return resBinPath; }
        public void setResBinPath(String resBinPath) { this.resBinPath = resBinPath; }
    }

    /** A section that is just an on/off switch and a resource. */
    public static class ResConfig {
        private boolean enable;
        private String resBinPath;

        public boolean isEnable() { return enable; }
        public void setEnable(boolean enable) { this.enable = enable; }
        public String getResBinPath() { return resBinPath; }
        public void setResBinPath(String resBinPath) { this.resBinPath = resBinPath; }
    }

    /** Increment (hot word) wake-up resources. */
    public static class WakeupIncrementConfig {
        public String gramRes;
        public String acousticRes;
        public String vadRes;
        public String arbitrationType;
        /**
         * The JSONArray is stored as given and is mutable, so the caller's later edits to it show
         * through here.
         */
        public JSONArray sceneList;

        public void setGramRes(String gramRes) { this.gramRes = gramRes; }
        public void setAcousticRes(String acousticRes) { this.acousticRes = acousticRes; }
        public void setVadRes(String vadRes) { this.vadRes = vadRes; }
        public void setArbitrationType(String arbitrationType) { this.arbitrationType = arbitrationType; }
        public void setSceneList(JSONArray sceneList) { this.sceneList = sceneList; }
    }
}
