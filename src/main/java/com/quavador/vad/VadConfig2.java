/*
 * Mutable holder of VAD and oneshot settings, with its defaults in the field initializers. Most
 * setters return this so calls can be chained. setOneshotRunning, setOneshotForced and
 * setSimulateOneshot return void instead. isOneshotAvailable treats oneshot as usable when it is
 * either enabled or forced. toString labels itself VadConfig and leaves out oneshotForced.
 */
package com.quavador.vad;

public class VadConfig2 {
    /**
     * Set by VadNode from the oneshot.ctrl topic; true only when enableStatus is "enable".
     */
    public boolean oneshotEnable = false;
    /**
     * VadNode sets this true on qualifying wakeup results and false when the dialog state reaches
     * avatar.silence.
     */
    public boolean oneshotRunning = false;
    /**
     * Needed together with isOneshotAvailable before VadNode subscribes to the audio and wakeup
     * topics.
     */
    public boolean vadEnable = true;
    /**
     * A bus topic name. VadNode subscribes to whatever this holds, and the default matches an
     * audio topic it routes to feed.
     */
    public String input = "local_aec.pcm";
    /**
     * Null by default. VadNode compares pickups with TextUtils.equals, so a null incoming pickup
     * against a null stored one counts as unchanged.
     */
    public String pickup;
    /**
     * VadNode's local_vad.setpausetime path reads the value with optInt, so a missing key yields
     * 0.
     */
    public int pauseTime = 500;
    public String resBinPath;
    public int oneshotMidTime = 500;
    public int oneshotEndTime = 0;
    /**
     * Logged by the timeout tasks when they fire; local_vad.settimeout writes it through the
     * proxy, and a missing key yields 0.
     */
    public int timeout = 8000;
    public int maxTimeout = 0;
    public boolean disableSignal = false;
    /**
     * VadNode compares this string with an incoming policy to decide whether to re-initialise the
     * proxy.
     */
    public String duplexMode = "HALF_DUPLEX";
    public boolean useVadInFullDuplexMode = false;
    /**
     * hw, oneshotForced and simulateOneshot have no initializer, so they start at 0 or false.
     */
    public int hw;
    /**
     * Set from the wakeup quickstart setting whenever VadNode handles update.ldm.wkup_words.
     */
    public boolean oneshotForced;
    public boolean simulateOneshot;

    public VadConfig2() {
    }

    public boolean isUseVadInFullDuplexMode() {
        return useVadInFullDuplexMode;
    }

    public VadConfig2 setUseVadInFullDuplexMode(boolean useVadInFullDuplexMode) {
        this.useVadInFullDuplexMode = useVadInFullDuplexMode;
        return this;
    }

    public VadConfig2 setOneshotEnable(boolean oneshotEnable) {
        this.oneshotEnable = oneshotEnable;
        return this;
    }

    public boolean isOneshotAvailable() {
        // For example, when oneshot.ctrl has disabled oneshot but quickstart has forced it, this
        // still returns true.
        return oneshotEnable || oneshotForced;
    }

    public boolean isOneshotEnable() {
        return oneshotEnable;
    }

    public void setOneshotRunning(boolean oneshotRunning) {
        this.oneshotRunning = oneshotRunning;
    }

    public boolean isOneshotRunning() {
        return oneshotRunning;
    }

    public boolean isOneshotForced() {
        return oneshotForced;
    }

    public void setOneshotForced(boolean oneshotForced) {
        this.oneshotForced = oneshotForced;
    }

    public boolean isVadEnable() {
        return vadEnable;
    }

    public VadConfig2 setVadEnable(boolean vadEnable) {
        this.vadEnable = vadEnable;
        return this;
    }

    public String getInput() {
        return input;
    }

    public VadConfig2 setInput(String input) {
        this.input = input;
        return this;
    }

    public VadConfig2 setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
        return this;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public VadConfig2 setPickup(String pickup) {
        this.pickup = pickup;
        return this;
    }

    public String getPickup() {
        return pickup;
    }

    public VadConfig2 setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
        return this;
    }

    public String getResBinPath() {
        return resBinPath;
    }

    public int getOneshotMidTime() {
        return oneshotMidTime;
    }

    public VadConfig2 setOneshotMidTime(int oneshotMidTime) {
        this.oneshotMidTime = oneshotMidTime;
        return this;
    }

    public VadConfig2 setOneshotEndTime(int oneshotEndTime) {
        this.oneshotEndTime = oneshotEndTime;
        return this;
    }

    public int getOneshotEndTime() {
        return oneshotEndTime;
    }


    public VadConfig2 setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public VadConfig2 setMaxTimeout(int maxTimeout) {
        this.maxTimeout = maxTimeout;
        return this;
    }

    public int getMaxTimeout() {
        return maxTimeout;
    }

    public VadConfig2 setDisableSignal(boolean disableSignal) {
        this.disableSignal = disableSignal;
        return this;
    }

    public boolean isDisableSignal() {
        return disableSignal;
    }

    public String getDuplexMode() {
        return duplexMode;
    }

    public VadConfig2 setDuplexMode(String duplexMode) {
        this.duplexMode = duplexMode;
        return this;
    }

    public VadConfig2 setHw(int hw) {
        this.hw = hw;
        return this;
    }

    public int getHw() {
        return hw;
    }

    public boolean isSimulateOneshot() {
        return simulateOneshot;
    }

    public void setSimulateOneshot(boolean simulateOneshot) {
        this.simulateOneshot = simulateOneshot;
    }

    @Override
    public String toString() {
        // Any new field has to be added here by hand; oneshotForced is not printed.
        return "VadConfig{" +
                "oneshotEnable=" + oneshotEnable +
                ", oneshotRunning=" + oneshotRunning +
                ", vadEnable=" + vadEnable +
                ", input='" + input + '\'' +
                ", pickup='" + pickup + '\'' +
                ", pauseTime=" + pauseTime +
                ", resBinPath='" + resBinPath + '\'' +
                ", oneshotMidTime=" + oneshotMidTime +
                ", oneshotEndTime=" + oneshotEndTime +
                ", hw=" + hw +
                ", timeout=" + timeout +
                ", maxTimeout=" + maxTimeout +
                ", disableSignal=" + disableSignal +
                ", duplexMode='" + duplexMode + '\'' +
                ", useVadInFullDuplexMode=" + useVadInFullDuplexMode +
                ", simulateOneshot=" + simulateOneshot +
                '}';
    }
}
